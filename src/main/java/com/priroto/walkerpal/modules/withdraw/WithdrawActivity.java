/*
 * Shows the user's coin balance and a grid of withdrawal tiers, tracks which tier is selected, and
 * submits a withdrawal for it. onCreate first fills the balance from values already cached in
 * UserSession. It then starts two independent requests, tier list and coin info, and defers
 * building the grid until the view is laid out. Both responses and grid clicks write to shared
 * state: withdrawItems with its selected flags, needCoins, and UserSession.coins and coinRate.
 * onWithdrawButtonClicked reads that state to choose between a dialog and the withdraw request.
 */
package com.priroto.walkerpal.modules.withdraw;

import app.splash.BaseActivity;
import app.common.ItemClickListener;
import app.common.UserInfo;
import app.common.UserSession;
import app.common.ui.SimpleDialog;
import app.util.StringUtils;
import app.network.api.DeviceMacProvider;
import app.network.api.LoggingRequestCallback;
import app.network.api.SignInterceptor;
import app.network.api.TaskApi;
import app.network.api.WithdrawApi;
import app.wxapi.WxManager;
import app.withdraw.WithdrawAdapter;
import app.withdraw.WithdrawCallback;
import app.withdraw.WithdrawData;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.walkerpal.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WithdrawActivity extends BaseActivity {
    /**
     * Created inside the runnable posted in onCreate, so it stays null until the grid has been
     * laid out; every use checks it for null before notifying.
     */
    public WithdrawAdapter adapter;
    /**
     * Coins the selected tier costs, that is the tier amount times UserSession.coinRate; set by
     * the tier-list response and by grid clicks, and read by the withdraw button.
     */
    public int needCoins;
    /**
     * Shared tier list: the list response clears and refills it in place, the adapter is given
     * this same list, and this class keeps at most one item selected.
     */
    public final List<WithdrawData> withdrawItems = new ArrayList();
    /**
     * Time of the last accepted withdraw click, used for the one-second debounce.
     */
    public long lastClickTime;
    /**
     * Lazy map from view id to view, filled by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Shows a SimpleDialog whose confirm button runs callback; showDialogWithDefaults may pass
     * null for cancelText and callback.
     */
    public final void showDialog(String message, String confirmText, String cancelText, Function0<Unit> callback) {
        // An answer that arrives after the screen closed shows nothing.
        if (isFinishing() || isDestroyed()) return;
        SimpleDialog dialog = new SimpleDialog(this, message, confirmText, cancelText);
        dialog.confirmCallback = callback;
        dialog.show();
    }

    /**
     * Fetches balance and exchange rate, stores both in UserSession and refreshes the two header
     * texts; needCoins is not recomputed here, so it keeps the rate that was current when it was
     * last set.
     */
    public final void loadCoinsInfo() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        SignInterceptor interceptor = SignInterceptor.INSTANCE;
        clientBuilder.addInterceptor(interceptor);
        TaskApi api = (TaskApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "https://wallet.example/", "Retrofit.Builder().clien…wallet.example/\").build()", TaskApi.class);
        api.userCoins(UserSession.instance.getToken(), DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new LoggingRequestCallback("getCoinsInfo") {
            @Override
            public void onData(Object data) {
                // A payload that is not a JSONObject is treated as null: coins becomes 0 and the
                // rate Integer.MAX_VALUE, and the money text then shows 0 because coins is 0.
                JSONObject json = (JSONObject)(!(data instanceof JSONObject) ? null : data);
                UserSession.coins = json != null ? json.optInt("coins") : 0;
                UserSession.coinRate = json != null ? json.optInt("rate") : Integer.MAX_VALUE;
                TextView coinCountView = (TextView) WithdrawActivity.this.findCachedView(R.id.coinCount);
                coinCountView.setText(String.valueOf(UserSession.coins));
                TextView moneyView = (TextView) WithdrawActivity.this.findCachedView(R.id.currentMoneyTextView);
                StringBuilder builder = StringUtils.newBuilder(moneyView, "currentMoneyTextView");
                String money;
                // Both values must be nonzero before dividing; for example 1234 coins at rate 100
                // gives 12.34, formatted to two decimals.
                if (UserSession.coins != 0 && UserSession.coinRate != 0) {
                    Object[] value = new Object[]{(float)UserSession.coins / (float)UserSession.coinRate};
                    String formatted = String.format("%.2f", Arrays.copyOf(value, value.length));
                    money = formatted;
                } else {
                    money = "0";
                }

                moneyView.setText(builder.append(money).append('元').toString());
            }
        });
    }

    /**
     * Fetches the tier list, rebuilds withdrawItems, preselects one tier and sets needCoins from
     * it.
     */
    public final void loadWithdrawList() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        SignInterceptor interceptor = SignInterceptor.INSTANCE;
        clientBuilder.addInterceptor(interceptor);
        WithdrawApi api = (WithdrawApi) StringUtils.createApi(clientBuilder, new Retrofit.Builder(), "https://wallet.example/", "Retrofit.Builder().clien…wallet.example/\").build()", WithdrawApi.class);
        api.cashConfig(UserSession.instance.getToken(), DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new LoggingRequestCallback("getWithdrawList") {
            @Override
            public void onData(Object data) {
                try {
                    // A payload that is not an array leaves the current list and selection
                    // untouched.
                    JSONArray array = (JSONArray)(!(data instanceof JSONArray) ? null : data);
                    if (array != null) {
                        // Cleared before parsing so that a repeated load does not append
                        // duplicates.
                        WithdrawActivity.this.withdrawItems.clear();
                        int firstCashableIndex = -1;
                        int length;
                        int index;
                        if (array.length() > 0) {
                            length = array.length();

                            for(index = 0; index < length; ++index) {
                                // Fields are read with optInt/optString, so a missing key gives 0
                                // or an empty string; an empty name makes new BigDecimal throw
                                // NumberFormatException.
                                int isOnce = array.getJSONObject(index).optInt("is_once");
                                int isCanCash = array.getJSONObject(index).optInt("is_can_cash");
                                String name = array.getJSONObject(index).optString("name");
                                // Records only the first tier whose is_can_cash is 1.
                                if (isCanCash == 1 && firstCashableIndex == -1) {
                                    firstCashableIndex = index;
                                }

                                WithdrawActivity.this.withdrawItems.add(new WithdrawData(new BigDecimal(name), isOnce == 1, isCanCash == 1, false));
                                // Until a cashable tier is found, the target is index 0, so
                                // needCoins can be set twice. For [A not cashable, B cashable], A
                                // sets it at index 0 and B overwrites it at index 1. Once a
                                // cashable index is known, later tiers never match.
                                if (index == (firstCashableIndex == -1 ? 0 : firstCashableIndex)) {
                                    // The preselected tier's amount times the rate UserSession holds
                                    // now, e.g. "0.3" × 100 = 30. The product must be a whole
                                    // number within int range, or intValueExact throws
                                    // ArithmeticException.
                                    WithdrawActivity.this.needCoins = (new BigDecimal(name)).multiply(new BigDecimal(UserSession.coinRate)).intValueExact();
                                    TextView needCoinsView = (TextView) WithdrawActivity.this.findCachedView(R.id.needCoinsTextView);
                                    needCoinsView.setText(String.valueOf(WithdrawActivity.this.needCoins));
                                }
                            }

                        }

                        // Selects the first cashable tier, or tier 0 when none is cashable; an
                        // empty array selects nothing and leaves needCoins at its previous value.
                        if (firstCashableIndex != -1) {
                            ((WithdrawData)WithdrawActivity.this.withdrawItems.get(firstCashableIndex)).selected = true;
                        } else if (WithdrawActivity.this.withdrawItems.isEmpty() ^ true) {
                            ((WithdrawData)WithdrawActivity.this.withdrawItems.get(0)).selected = true;
                        }

                        // If the list arrives before the posted runnable has built the adapter,
                        // nothing is notified here; the adapter is later given this same list.
                        if (WithdrawActivity.this.adapter != null) {
                            WithdrawAdapter currentAdapter = WithdrawActivity.this.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                } catch (Throwable thrown) {
                    // Any failure during parsing, including the ArithmeticException from
                    // intValueExact, leaves onData rather than being swallowed.
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions from the JSON parsing without declaring them.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.priroto.songmoney.R.layout.activity_withdraw);
        // The toolbar becomes the action bar with its title hidden. The title and menu labels are
        // set on separate TextViews; listener type 0 closes the screen and type 1 opens the record
        // list.
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ((Toolbar) this.findCachedView(R.id.toolbar)).setNavigationOnClickListener(new ToolbarClickListener(0, this));
        TextView titleView = (TextView) this.findCachedView(R.id.toolbarTitle);
        titleView.setText("提现");
        TextView menuView = (TextView) this.findCachedView(R.id.menu);
        menuView.setText("提现记录");
        ((TextView) this.findCachedView(R.id.menu)).setOnClickListener(new ToolbarClickListener(1, this));
        TextView coinCountView = (TextView) this.findCachedView(R.id.coinCount);
        // Shows whatever UserSession already holds until loadCoinsInfo replies, using the same
        // formula and zero guard as that reply.
        coinCountView.setText(String.valueOf(UserSession.coins));
        TextView moneyView = (TextView) this.findCachedView(R.id.currentMoneyTextView);
        StringBuilder builder = StringUtils.newBuilder(moneyView, "currentMoneyTextView");
        String money;
        if (UserSession.coins != 0 && UserSession.coinRate != 0) {
            float value = (float)UserSession.coins / (float)UserSession.coinRate;
            Object[] objectArray = new Object[]{value};
            money = String.format("%.2f", Arrays.copyOf(objectArray, objectArray.length));
        } else {
            money = "0";
        }

        moneyView.setText(builder.append(money).append('元').toString());
        // The two requests run independently, so the tier list may be parsed with a coinRate that
        // the coins reply then changes.
        this.loadWithdrawList();
        this.loadCoinsInfo();
        ((RecyclerView) this.findCachedView(R.id.withdrawMoneyGrid)).post(new Runnable() {
            // Posted so the grid has been laid out and getWidth returns its real width rather than
            // 0; the adapter receives that width.
            public void run() {
                final RecyclerView grid = (RecyclerView) WithdrawActivity.this.findCachedView(R.id.withdrawMoneyGrid);
                WithdrawActivity activity = WithdrawActivity.this;
                // Three columns, with scrolling disabled in both directions so the grid itself
                // never scrolls.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                grid.setLayoutManager(layoutManager);
                List items = WithdrawActivity.this.withdrawItems;
                RecyclerView gridView = (RecyclerView) WithdrawActivity.this.findCachedView(R.id.withdrawMoneyGrid);
                WithdrawActivity.this.adapter = new WithdrawAdapter(items, gridView.getWidth());
                WithdrawAdapter adapter = WithdrawActivity.this.adapter;
                if (adapter != null) {
                    adapter.clickListener = new ItemClickListener() {
                        @Override
                        public void onItemClick(int position, View itemView) {
                            // Clearing every flag first keeps a single tier selected. Disabled
                            // tiers can still be selected here; the withdraw button rejects them
                            // later.
                            Iterator iterator = WithdrawActivity.this.withdrawItems.iterator();

                            while(iterator.hasNext()) {
                                WithdrawData item = (WithdrawData)iterator.next();
                                item.selected = false;
                            }

                            ((WithdrawData)WithdrawActivity.this.withdrawItems.get(position)).selected = true;
                            WithdrawAdapter currentAdapter = WithdrawActivity.this.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.notifyDataSetChanged();
                            }

                            // Recomputed from the clicked tier at the current rate, for example
                            // amount 5 at rate 100 gives 500, which is shown in needCoinsTextView.
                            WithdrawActivity.this.needCoins = ((WithdrawData)WithdrawActivity.this.withdrawItems.get(position)).money.multiply(new BigDecimal(UserSession.coinRate)).intValueExact();
                            TextView needCoinsView = (TextView) WithdrawActivity.this.findCachedView(R.id.needCoinsTextView);
                            needCoinsView.setText(String.valueOf(WithdrawActivity.this.needCoins));
                        }
                    };
                }

                RecyclerView adapterGrid = (RecyclerView) WithdrawActivity.this.findCachedView(R.id.withdrawMoneyGrid);
                // Set after the click listener is attached, so the grid never shows tiers without
                // click handling.
                adapterGrid.setAdapter(WithdrawActivity.this.adapter);
            }
        });
        // true hides bottomDisableBg, leaving the bottom area usable.
        setBottomMaskVisible(true);
    }

    /**
     * Checks run in order: debounce, balance, WeChat binding, then the selected tier. Each failing
     * check shows a dialog, except the debounce and a missing selection, which end the click
     * silently.
     */
    public final void onWithdrawButtonClicked(View view) {
        // Clicks within 1000 ms of the last accepted one are dropped: accepted at 5000, ignored at
        // 5600, accepted again at 6000.
        if (System.currentTimeMillis() - this.lastClickTime >= 1000L) {
            this.lastClickTime = System.currentTimeMillis();
            // Compares needed coins with the balance in UserSession.coins. With no tiers
            // loaded, needCoins is still 0 and this passes.
            if (this.needCoins <= UserSession.coins) {
                // Only a non-null user with a non-null but blank weixinId gets the bind dialog; a
                // null userInfo or a null weixinId goes on to the withdrawal.
                UserInfo info = UserSession.userInfo;
                String weixinId;
                if (info != null) {
                    weixinId = info.weixinId;
                    if (weixinId != null) {
                        if (StringsKt.isBlank(weixinId)) {
                            // Confirm action for the bind dialog: asks WxManager to send a bind
                            // request for this activity.
                            final class BindWeChatAction extends Lambda implements Function0 {
                                @Override
                                public Object invoke() {
                                    WxManager.instance.sendBindRequest(WithdrawActivity.this);
                                    return Unit.INSTANCE;
                                }

                                BindWeChatAction() {
                                    super(0);
                                }
                            }
                            showDialog("为了您的资金安全，提现需要绑定微信", "立即绑定", "取消", new BindWeChatAction());
                            return;
                        }
                    }
                }

                // Finds the first selected tier; selectedData stays null when the list is empty,
                // and the click then ends with no dialog.
                Iterator iterator = this.withdrawItems.iterator();

                WithdrawData selectedData;
                while(true) {
                    if (iterator.hasNext()) {
                        WithdrawData item = (WithdrawData)iterator.next();
                        WithdrawData candidate = item;
                        if (!candidate.getSelected()) {
                            continue;
                        }

                        selectedData = item;
                        break;
                    }

                    selectedData = null;
                    break;
                }

                if (selectedData != null) {
                    if (selectedData.enable) {
                        // false shows bottomDisableBg while the request runs; within this class
                        // only onCreate hides it again.
                        this.setBottomMaskVisible(false);
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        SignInterceptor interceptor = SignInterceptor.INSTANCE;
                        clientBuilder.addInterceptor(interceptor);
                        WithdrawApi api = (WithdrawApi) StringUtils.createApi(
                                clientBuilder,
                                new Retrofit.Builder(),
                                "https://wallet.example/",
                                "Retrofit.Builder().clien…wallet.example/\").build()",
                                WithdrawApi.class);
                        String token = UserSession.instance.getToken();
                        // BigDecimal.toString keeps the scale of the amount as parsed, so "0.30"
                        // is sent as "0.30".
                        String money = selectedData.money.toString();
                        // The response is handled by WithdrawCallback, which is given this
                        // activity.
                        api.withdraw(token, money, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new WithdrawCallback(this));
                        return;
                    }

                    // 12 sets bits 4 and 8, so this dialog has no cancel text and no confirm
                    // callback.
                    showDialogWithDefaults(this, "无法使用此提现档位", "好的", null, null, 12);
                    return;
                }
            } else {
                // Shown when needCoins exceeds the balance, with the same defaults.
                showDialogWithDefaults(this, "金币不足", "好的", null, null, 12);
            }
        }

    }

    /**
     * Static forwarders let any code holding a WithdrawActivity reference reach these instance
     * methods.
     */
    public static final void reloadCoinsInfo(WithdrawActivity activity) {
        activity.loadCoinsInfo();
    }

    public static final void showDialog(WithdrawActivity activity, String message, String confirmText, String cancelText, Function0 callback) {
        activity.showDialog(message, confirmText, cancelText, callback);
    }

    public static final void setBottomMaskVisible(WithdrawActivity activity, boolean enable) {
        activity.setBottomMaskVisible(enable);
    }

    /**
     * true sets bottomDisableBg to INVISIBLE and false to VISIBLE; INVISIBLE keeps its layout
     * space.
     */
    public final void setBottomMaskVisible(boolean enable) {
        TextView mask;
        if (enable) {
            mask = (TextView) this.findCachedView(R.id.bottomDisableBg);
            mask.setVisibility(View.INVISIBLE);
        } else {
            mask = (TextView) this.findCachedView(R.id.bottomDisableBg);
            mask.setVisibility(View.VISIBLE);
        }

    }

    // Bit 4 drops the cancel text, bit 8 drops the callback.
    public static void showDialogWithDefaults(WithdrawActivity activity, String message, String confirmText, String cancelText, Function0 callback, int defaults) {
        if ((defaults & 4) != 0) {
            cancelText = null;
        }

        if ((defaults & 8) != 0) {
            callback = null;
        }

        activity.showDialog(message, confirmText, cancelText, callback);
    }

    /**
     * Looks each view up once and keeps it in viewCache keyed by the boxed id. A null result is
     * stored, but get then returns null, so that id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View)this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
