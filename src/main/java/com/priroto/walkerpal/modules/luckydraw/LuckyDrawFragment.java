/*
 * Drives the lucky-draw page: it checks whether the draw is open, loads the current round, and
 * lets the user sign up or collect ticket cards, with a reward video placed in front of those
 * actions when ads are enabled. Every server call goes through the DrawApi built in the
 * constructor and reports back through RequestCallback subclasses that write into this fragment.
 * The round-details response is the hub: it sets luckyDrawId, which the sign-up, ticket and
 * past-result calls send, and it fills cardList and joinUserList, which back the two grids.
 * Sign-up and ticket requests both end by reloading the details, so the page redraws from the
 * server's state. Views are looked up through a cache that is cleared when the view is destroyed,
 * and onStop halts the countdown, ticker and button pulse, which a later page-visible reload can
 * restart.
 */
package com.priroto.walkerpal.modules.luckydraw;

import app.ads.AdInitializer;
import app.ads.reward.AdItem;
import app.ads.reward.RewardAdListener;
import app.ads.reward.RewardVideoAdManager;
import app.common.ClearTopIntent;
import app.common.DebugFlags;
import app.common.ItemClickListener;
import app.common.UserSession;
import app.common.ui.SimpleDialog;
import app.config.ConfigManager;
import app.countdown.PrefixCountdownTimer;
import app.luckydraw.LuckyDrawCard;
import app.luckydraw.LuckyDrawDoubleCardAdapter;
import app.luckydraw.LuckyDrawJoinUser;
import app.luckydraw.LuckyDrawJoinUserAdapter;
import app.luckydraw.anim.JoinButtonAnimListener;
import app.network.api.DeviceMacProvider;
import app.network.api.DrawApi;
import app.network.api.RequestCallback;
import app.network.api.SignInterceptor;
import app.util.StringUtils;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;
import ad.pool.ExpressAdManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.common.view.RoundImageView;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.luckydraw.view.RollPlayTextView;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.LoginPromptAction;
import com.bumptech.glide.Glide;
import retrofit2.Call;
import java.io.IOException;

/**
 * The fragment must be attached to an Activity because onAttach casts the context, and all view
 * work goes through findCachedViewById, which returns null once the fragment view is gone.
 */
public final class LuckyDrawFragment extends Fragment {
    /**
     * Join-button text colours: AVAILABLE is used while is_signup is 0, and DONE is used after
     * is_signup comes back as 1.
     */
    public static final int JOIN_TEXT_COLOR_AVAILABLE = Color.parseColor("#B8361C");
    public static final int JOIN_TEXT_COLOR_DONE = Color.parseColor("#EBFFFFFF");


    /**
     * Replaced on every round-details response after the old timer is cancelled, and cancelled
     * again in onStop; it is null until the first response arrives.
     */
    public PrefixCountdownTimer countDownTimer;
    /**
     * Pulse on the join button. startPulseAnimation cancels the previous animator before it
     * creates a new one, so at most one animator runs through this field.
     */
    public ValueAnimator pulseAnimator;

    /**
     * Written only by the open-toggle request callbacks and false until a reply arrives; refreshUI
     * reads it to choose between the closed layout and the content layout.
     */
    public boolean isLuckyDrawOpen;
    /**
     * One-shot latch for the express ad that loads on scroll. It is set just before loadExpressAd
     * and nothing in this class resets it, so each fragment instance loads that ad at most once.
     */
    public boolean isAdTriggered;
    public int scrollY;
    /**
     * Set in onAttach and used as the Context for dialogs, toasts, Glide, ad loads and analytics;
     * the analytics calls skip their event when it is null.
     */
    public Activity activity;
    /**
     * Backs cardAdapter. The details callbacks clear this list, refill it and then call
     * notifyDataSetChanged, and card clicks read it by adapter position.
     */
    public final List<LuckyDrawCard> cardList = new ArrayList<>();
    public final LuckyDrawDoubleCardAdapter cardAdapter = new LuckyDrawDoubleCardAdapter(cardList);
    /**
     * Same pattern for the participant-avatar grid, which is fed from draw_info.users in the
     * details response.
     */
    public final List<LuckyDrawJoinUser> joinUserList = new ArrayList<>();
    public final LuckyDrawJoinUserAdapter joinUserAdapter = new LuckyDrawJoinUserAdapter(joinUserList);

    /**
     * Id of the current round, taken from the details response. It stays 0 until the first
     * response, and signUp, requestLuckyDrawCard and the past-result button all send it.
     */
    public int luckyDrawId;

    public final DrawApi api;
    /**
     * Created lazily by findCachedViewById and maps a view id to its View; clearFindViewByIdCache
     * empties it when the view is destroyed.
     */
    public HashMap mViewCache;

    /**
     * Builds the HTTP stack once per fragment instance. The interceptor list and SignInterceptor
     * go to StringUtils.addInterceptor, and its result is set as the builder's dns before build(),
     * so the DrawApi proxy is created over the client configured this way.
     */
    public LuckyDrawFragment() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.dns(StringUtils.addInterceptor(clientBuilder.interceptors(), SignInterceptor.INSTANCE));
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient client = clientBuilder.build();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl("https://api.luckydraw.example/");
        Retrofit retrofit = retrofitBuilder.build();
        this.api = (DrawApi) retrofit.create(DrawApi.class);
    }

    @Override 
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; a host that is only a Context would throw
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.priroto.songmoney.R.layout.fragment_lucky_draw, container, false);
    }

    @Override 
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent before the listeners are wired. Its callbacks touch layouts only through refreshUI,
        // which skips its work when the layouts are missing.
        requestIsLuckyDrawOpen();
        ((TextView) findCachedViewById(R.id.rulesButton)).setOnClickListener(new LuckyDrawButtonListener(0, this));
        ((TextView) findCachedViewById(R.id.pastResultButton)).setOnClickListener(new LuckyDrawButtonListener(1, this));
        ((TextView) findCachedViewById(R.id.joinButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A logged-out user gets a login prompt dialog when the remote config value
                // login_prompt_enable is 1, and is otherwise sent straight to the login chooser.
                // The same branch is repeated in signUp and requestLuckyDrawCard.
                if (!UserSession.instance.isLoggedIn()) {
                    Context context = LuckyDrawFragment.this.activity;
                    if (ConfigManager.INSTANCE.getInt("login_prompt_enable", 0) == 1) {
                        MobclickAgent.onEvent(context, "LoginPrompt", "Pageview");
                        SimpleDialog simpleDialog = new SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消");
                        simpleDialog.confirmCallback = new LoginPromptAction(0, context);
                        simpleDialog.cancelCallback = new LoginPromptAction(1, context);
                        simpleDialog.show();
                    } else {
                        context.startActivity(new ClearTopIntent(context, LoginPathChooseActivity.class).putExtra("notSplashLogin", true));
                    }
                } else {
                    // With ads enabled, signUp and the success dialog run only after the reward
                    // video reports a reward; without ads they run at once. In both cases the
                    // dialog appears as soon as signUp has enqueued its request, before any server
                    // reply.
                    if (AdInitializer.adEnabled) {
                        LuckyDrawFragment.this.loadVideoAd(() -> {
                            LuckyDrawFragment.this.signUp();
                            LuckyDrawFragment.this.showDialog("恭喜，报名成功。\n还可以通过收集奖券提高中奖率哦~", "好的", null, null);
                            return Unit.INSTANCE;
                        }, "100YuanSign");
                    } else {
                        LuckyDrawFragment.this.signUp();
                        LuckyDrawFragment.this.showDialog("恭喜，报名成功。\n还可以通过收集奖券提高中奖率哦~", "好的", null, null);
                    }
                    // The click event is logged whether or not the ad later plays or the sign-up
                    // succeeds.
                    Activity activity = LuckyDrawFragment.this.activity;
                    if (activity != null) {
                        MobclickAgent.onEvent(activity, "100yuan", "JoinButtonClick");
                    }
                }
            }
        });
        ((RecyclerView) findCachedViewById(R.id.recyclerViewCard)).post(new Runnable() {
            @Override
            public final void run() {
                if (((RecyclerView) LuckyDrawFragment.this.findCachedViewById(R.id.recyclerViewCard)) != null) {
                    RecyclerView recyclerViewCard = (RecyclerView) LuckyDrawFragment.this.findCachedViewById(R.id.recyclerViewCard);
                    // Three columns with scrolling off in both directions, so the grid lays out
                    // every card and the outer NestedScrollView does all the scrolling.
                    recyclerViewCard.setLayoutManager(new GridLayoutManager(LuckyDrawFragment.this.activity, 3) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }

                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // The item listener is set before the adapter is attached. With ads on,
                    // position is looked up in cardList when the reward arrives, not at click
                    // time, so a details reload in between changes which card id is sent.
                    LuckyDrawFragment.this.cardAdapter.listener = new ItemClickListener() {
                        @Override
                        public void onItemClick(final int position, View itemView) {
                            if (AdInitializer.adEnabled) {
                                LuckyDrawFragment.this.loadVideoAd(() -> {
                                    LuckyDrawFragment.this.requestLuckyDrawCard(LuckyDrawFragment.this.cardList.get(position).id);
                                    LuckyDrawFragment.this.showDialog("恭喜，获得1张奖券，中奖率大大提高", "好的", null, null);
                                    return Unit.INSTANCE;
                                }, "100YuanTicket");
                            } else {
                                // Without ads the ticket request goes out with no confirmation
                                // dialog.
                                LuckyDrawFragment.this.requestLuckyDrawCard(LuckyDrawFragment.this.cardList.get(position).id);
                            }
                        }
                    };
                    RecyclerView recyclerViewCard2 = (RecyclerView) LuckyDrawFragment.this.findCachedViewById(R.id.recyclerViewCard);
                    recyclerViewCard2.setAdapter(LuckyDrawFragment.this.cardAdapter);
                }
            }
        });
        if (((RecyclerView) findCachedViewById(R.id.recyclerViewJoinUser)) != null) {
            ((RecyclerView) findCachedViewById(R.id.recyclerViewJoinUser)).post(new Runnable() {
                @Override
                public final void run() {
                    if (((RecyclerView) LuckyDrawFragment.this.findCachedViewById(R.id.recyclerViewJoinUser)) != null) {
                        RecyclerView recyclerViewJoinUser = (RecyclerView) LuckyDrawFragment.this.findCachedViewById(R.id.recyclerViewJoinUser);
                        // Six columns with scrolling off for the participant avatars, following
                        // the same pattern as the card grid.
                        recyclerViewJoinUser.setLayoutManager(new GridLayoutManager(LuckyDrawFragment.this.activity, 6) {
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        RecyclerView recyclerViewJoinUser2 = (RecyclerView) LuckyDrawFragment.this.findCachedViewById(R.id.recyclerViewJoinUser);
                        recyclerViewJoinUser2.setAdapter(LuckyDrawFragment.this.joinUserAdapter);
                    }
                }
            });
        }
        ((NestedScrollView) findCachedViewById(R.id.scrollView)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The latest offset is stored on every scroll event, whether or not the ad check
                // below passes.
                LuckyDrawFragment.this.scrollY = scrollY;
                // load the ad once the user has scrolled past the card grid
                if (scrollY > Math.abs(LuckyDrawFragment.this.cardList.size() / 3) * 400) {
                    // With 9 cards the threshold is 9 / 3 * 400 = 1200 px. With fewer than 3 cards
                    // the integer division gives 0, so any scroll away from the top passes the
                    // threshold.
                    if (((FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.adContainer)) != null) {
                        LuckyDrawFragment luckyDrawFragment = LuckyDrawFragment.this;
                        // The latch is set before the load starts, so further scroll events during
                        // a slow load cannot start a second load.
                        if (!luckyDrawFragment.isAdTriggered) {
                            luckyDrawFragment.isAdTriggered = true;
                            luckyDrawFragment.loadExpressAd();
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks an express-ad placement from how long ago the app was first launched, and shows the ad
     * in adContainer once the ad manager reports a fill.
     */
    public final void loadExpressAd() {
        // When no first-launch time is stored, the default is now, so the elapsed time is about 0
        // and the user counts as new.
        long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDays = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDays = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        String userType;
        // The defaults give 7 * 86,400 * 1000 = 604,800,000 ms for new users and 14 days for
        // middle users. A user who first launched 10 days ago fails this test, passes the next one
        // and becomes MiddleUser.
        if (System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L) {
            userType = "NewUser";
        } else if (System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L) {
            userType = "MiddleUser";
        } else {
            userType = "OldUser";
        }
        String placement;
        // Each of the three user types maps to one placement name; userType is only set above, so
        // the default branch serves OldUser.
        switch (userType) {
            case "NewUser":
                placement = "AD_PLACEMENT_ALLINONE_NEW";
                break;
            case "MiddleUser":
                placement = "AD_PLACEMENT_ALLINONE_MIDDLE";
                break;
            default:
                placement = "AD_PLACEMENT_ALLINONE_OLD";
                break;
        }
        Activity activity = this.activity;
        if (activity != null) {
            // AdChance is logged before the load starts, so it counts attempts rather than fills.
            MobclickAgent.onEvent(activity, "100YuanAd", "AdChance");
        }
        ExpressAdManager expressAdManager = ExpressAdManager.INSTANCE;
        AdLoadListener loadListener = new AdLoadListener() {
            @Override
            public void onFailed(String adPlacement, String message) {
                // A failed load hides the outer container, not just adContainer, so the whole ad
                // area disappears.
                if ((FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.container) != null) {
                    FrameLayout container = (FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.container);
                    container.setVisibility(View.GONE);
                }
                Activity activity = LuckyDrawFragment.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "100YuanAd", "AdFailed_NoFill");
                }
            }

            @Override
            public void onSucceed(ExpressAd ad) {
                // The ad is shown only while adContainer exists and the activity is not finishing;
                // otherwise nothing is shown or logged. Earlier views are removed first so ads do
                // not stack, and the outer container gets a white backdrop.
                if ((FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.adContainer) != null
                        && !LuckyDrawFragment.this.activity.isFinishing()) {
                    ((FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.adContainer)).removeAllViews();
                    ((FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.container))
                            .setBackgroundColor(LuckyDrawFragment.this.activity.getResources()
                            .getColor(com.priroto.songmoney.R.color.white));
                    FrameLayout adContainer = (FrameLayout) LuckyDrawFragment.this.findCachedViewById(R.id.adContainer);
                    // The display callbacks only send analytics events and do not change the
                    // layout.
                    ad.show(adContainer, new AdDisplayListener() {
                        @Override
                        public void onAdError(String message) {
                            Activity activity = LuckyDrawFragment.this.activity;
                            if (activity != null) {
                                MobclickAgent.onEvent(activity, "100YuanAd", "AdFailed_ShowFail");
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            Activity activity = LuckyDrawFragment.this.activity;
                            if (activity != null) {
                                MobclickAgent.onEvent(activity, "100YuanAd", "AdClicked");
                            }
                        }

                        @Override
                        public void onAdShown() {
                            Activity activity = LuckyDrawFragment.this.activity;
                            if (activity != null) {
                                MobclickAgent.onEvent(activity, "100YuanAd", "AdViewed");
                            }
                        }
                    }, LuckyDrawFragment.this.activity);
                }
            }
        };
        expressAdManager.loadAd(placement, loadListener, this.activity);
    }

    /**
     * Switches between the closed layout and the open content. Both branches need
     * layoutWhenNotOpen to exist, so when there is no view nothing changes.
     */
    public final void refreshUI() {
        String message = "LuckyDrawFragment refreshUI() isLuckyDrawOpen = " + this.isLuckyDrawOpen;
        if (DebugFlags.enabled) {
            Log.i("WMLog", message);
        }
        // Open with the view present: the closed layout is hidden, the content is shown and the
        // ticker starts. Every other case with the view present shows the closed layout and hides
        // the content.
        if (this.isLuckyDrawOpen && ((RelativeLayout) findCachedViewById(R.id.layoutWhenNotOpen)) != null) {
            RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.layoutWhenNotOpen);
            relativeLayout.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.viewGroupLuckyDrawContent);
            linearLayout.setVisibility(View.VISIBLE);
            ((RollPlayTextView) findCachedViewById(R.id.rollPlayTextView)).startRolling();
        } else if (((RelativeLayout) findCachedViewById(R.id.layoutWhenNotOpen)) != null) {
            RelativeLayout relativeLayout2 = (RelativeLayout) findCachedViewById(R.id.layoutWhenNotOpen);
            relativeLayout2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(R.id.viewGroupLuckyDrawContent);
            linearLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the draw is open. A logged-out user sends no request, so the flag
     * keeps its last value and refreshUI is not called from here.
     */
    public final void requestIsLuckyDrawOpen() {
        if (UserSession.instance.isLoggedIn()) {
            if (DebugFlags.enabled) {
                Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() Start");
            }
            this.api.toggleOnOff(UserSession.instance.getAuthHeader(), DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new RequestCallback("isLuckyDrawOpen") {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    String message = "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = " + throwable;
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", message);
                    }
                    // A transport failure counts as closed and redraws the page, and so does a
                    // no-data reply below.
                    LuckyDrawFragment.this.isLuckyDrawOpen = false;
                    LuckyDrawFragment.this.refreshUI();
                }

                @Override
                public void onRequestFailed() {
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()");
                    }
                    LuckyDrawFragment.this.isLuckyDrawOpen = false;
                    LuckyDrawFragment.this.refreshUI();
                }

                @Override
                public void onData(Object data) {
                    String concat = "LuckyDrawFragment requestIsLuckyDrawOpen() onResponseSucceed() data = " + data;
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", concat);
                    }
                    // Only a JSONObject payload is read. onoff equal to 1 means open, and a
                    // missing or different value means closed; any other payload type leaves both
                    // the flag and the layout untouched.
                    JSONObject jSONObject = data instanceof JSONObject ? (JSONObject) data : null;
                    if (jSONObject != null) {
                        LuckyDrawFragment.this.isLuckyDrawOpen = jSONObject.optInt("onoff", 0) == 1;
                        LuckyDrawFragment.this.refreshUI();
                    }
                }
            });
        }
    }

    /**
     * Logged-in only. The button listener passes luckyDrawId, so before the first details response
     * this request carries 0.
     */
    public final void requestPastResult(final int id) {
        if (UserSession.instance.isLoggedIn()) {
            if (DebugFlags.enabled) {
                Log.i("WMLog", "LuckyDrawFragment requestPastResult()");
            }
            this.api.past(UserSession.instance.getAuthHeader(), id, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new RequestCallback("getPastResult") {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    String message = "LuckyDrawFragment requestPastResult() onFailure() throwable = " + throwable;
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", message);
                    }
                    // Only transport failures show the network-error dialog; a no-data reply is
                    // just logged.
                    LuckyDrawFragment.this.showDialog("网络错误，请稍后再试", "好的", null, null);
                }

                @Override
                public void onRequestFailed() {
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", "LuckyDrawFragment requestPastResult() onNoData()");
                    }
                }

                @Override
                public void onData(Object data) {
                    String concat = "LuckyDrawFragment requestPastResult() onResponseSucceed() data = " + data;
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", concat);
                    }
                    JSONObject jSONObject = data instanceof JSONObject ? (JSONObject) data : null;
                    if (jSONObject != null) {
                        // Status 1, 2 and 3 each map to one dialog. A missing status reads as 0
                        // and, like any other value, shows nothing.
                        int optInt = jSONObject.optInt("status");
                        if (optInt == 1) {
                            LuckyDrawFragment.this.showDialog("上期未参加", "好的", null, null);
                        } else if (optInt == 2) {
                            LuckyDrawFragment.this.showDialog("很遗憾，上期未中奖，好运可能就在本期呢~~~", "好的", null, null);
                        } else if (optInt == 3) {
                            LuckyDrawFragment.this.showDialog("恭喜您中奖了，1000000金币已经发放到您的账户。", "好的", null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the round details. Logged-in users hit info and others hit info-anonymous; both responses are
     * parsed the same way into the same views and lists.
     */
    public final void requestLuckyDrawDetailInfo() {
        Call<ResponseBody> call;
        RequestCallback callback;
        // The two branches differ in endpoint, callback tag and the raw-data log inside onData.
        // The parsing is the same, so a change to it has to be made in both callbacks.
        if (UserSession.instance.isLoggedIn()) {
            if (DebugFlags.enabled) {
                Log.i("WMLog", "LuckyDrawFragment requestLuckyDrawDetailInfo() Start");
            }
            call = this.api.info(UserSession.instance.getAuthHeader(), DeviceMacProvider.INSTANCE.getMacAddress());
            callback = new RequestCallback("LuckyDrawDetail") {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    String message = "LuckyDrawFragment requestLuckyDrawDetailInfo() onFailure() throwable = " + throwable;
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", message);
                    }
                }

                @Override
                public void onRequestFailed() {
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", "LuckyDrawFragment requestLuckyDrawDetailInfo() onNoData()");
                    }
                }

                @Override
                public void onData(Object data) {
                    try {
                        String concat = "LuckyDrawFragment requestLuckyDrawDetailInfo() onResponseSucceed() data = " + data;
                        if (DebugFlags.enabled) {
                            Log.i("WMLog", concat);
                        }
                        JSONObject jSONObject = data instanceof JSONObject ? (JSONObject) data : null;
                        if (jSONObject != null) {
                            // The id is stored before any view work, so later sign-up and ticket
                            // calls use this round even if a view step below throws.
                            LuckyDrawFragment.this.luckyDrawId = jSONObject.optInt("id");
                            String optString = jSONObject.optString("coin");
                            String optString2 = jSONObject.optString("number");
                            String optString3 = jSONObject.optString("lottery_time");
                            int optInt = jSONObject.optInt("is_signup");
                            TextView textView = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewUnderway);
                            textView.setText("第" + LuckyDrawFragment.this.luckyDrawId + "期现金大奖赛进行中");
                            TextView textView2 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewCoinCount);
                            textView2.setText(String.valueOf(optString));
                            TextView textView3 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewContent_1);
                            textView3.setText("数量：" + optString2 + "份");
                            TextView textView4 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewContent_2);
                            textView4.setText("开奖时间：" + optString3);
                            // The old timer is cancelled before it is replaced, so two timers
                            // never write to textViewContent_3 at the same time.
                            CountDownTimer countDownTimer = LuckyDrawFragment.this.countDownTimer;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // lottery_time must match yyyy-MM-dd HH:mm:ss. An empty or differently
                            // shaped string makes parse throw ParseException, which the catch
                            // below rethrows, so the button, cards and user lists are not updated
                            // on that reply.
                            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(optString3);
                            LuckyDrawFragment luckyDrawFragment = LuckyDrawFragment.this;
                            // The remaining time is the draw time minus now. A draw two hours away
                            // gives 7,200,000 ms, counted down in 41 ms ticks under the prefix
                            // text, and a draw in the past gives a negative duration.
                            long time = parse.getTime() - System.currentTimeMillis();
                            TextView textView5 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewContent_3);
                            luckyDrawFragment.countDownTimer = new PrefixCountdownTimer(time, 41L, textView5, "倒计时：");
                            CountDownTimer countDownTimer2 = LuckyDrawFragment.this.countDownTimer;
                            if (countDownTimer2 != null) {
                                countDownTimer2.start();
                            }
                            // is_signup 0 shows the available button, makes it clickable and
                            // starts the pulse. A value of 1 shows the done state, blocks clicks
                            // and stops the pulse. Any other value leaves the button as it was.
                            if (optInt != 0) {
                                if (optInt == 1) {
                                    ((ImageView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButtonBackground)).setImageResource(com.priroto.songmoney.R.drawable.lucky_draw_sign_up_button_done);
                                    ((TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton)).setTextColor(LuckyDrawFragment.JOIN_TEXT_COLOR_DONE);
                                    TextView textView6 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                    textView6.setText("报名成功，等待开奖");
                                    TextView textView7 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                    textView7.setClickable(false);
                                    LuckyDrawFragment.this.cancelPulseAnimation();
                                }
                            } else {
                                ((ImageView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButtonBackground)).setImageResource(com.priroto.songmoney.R.drawable.lucky_draw_sign_up_button_available);
                                ((TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton)).setTextColor(LuckyDrawFragment.JOIN_TEXT_COLOR_AVAILABLE);
                                TextView textView8 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                textView8.setText("免费参加");
                                TextView textView9 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                textView9.setClickable(true);
                                LuckyDrawFragment.startPulseAnimation(LuckyDrawFragment.this);
                            }
                            // The cards and users lists are replaced only when their arrays are
                            // present, so an absent array keeps the previous entries.
                            // getJSONObject throws if an element is not an object.
                            JSONArray optJSONArray = jSONObject.optJSONArray("cards");
                            if (optJSONArray != null) {
                                LuckyDrawFragment.this.cardList.clear();
                                int length = optJSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    int optInt2 = optJSONArray.getJSONObject(i).optInt("id");
                                    String optString4 = optJSONArray.getJSONObject(i).optString("time");
                                    int optInt3 = optJSONArray.getJSONObject(i).optInt("status");
                                    int optInt4 = optJSONArray.getJSONObject(i).optInt("is_get");
                                    List<LuckyDrawCard> list = LuckyDrawFragment.this.cardList;
                                    list.add(new LuckyDrawCard(optInt2, optString4, optInt3, optInt4));
                                }
                                LuckyDrawFragment.this.cardAdapter.notifyDataSetChanged();
                            }
                            JSONObject optJSONObject = jSONObject.optJSONObject("my_info");
                            if (optJSONObject != null) {
                                optJSONObject.optInt("uid");
                                String optString5 = optJSONObject.optString("name");
                                String optString6 = optJSONObject.optString("avatar");
                                int optInt5 = optJSONObject.optInt("cards_number");
                                TextView textView10 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewMyName);
                                textView10.setText(optString5);
                                ((RequestBuilder) Glide.with(LuckyDrawFragment.this.activity).load(optString6).diskCacheStrategy(DiskCacheStrategy.ALL)).into((RoundImageView) LuckyDrawFragment.this.findCachedViewById(R.id.raiseRateUserIcon));
                                TextView textView11 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewUserCardCount);
                                textView11.setText(optInt5 + "张奖券");
                            }
                            JSONObject optJSONObject2 = jSONObject.optJSONObject("draw_info");
                            if (optJSONObject2 != null) {
                                int optInt6 = optJSONObject2.optInt("number");
                                JSONArray optJSONArray2 = optJSONObject2.optJSONArray("users");
                                TextView textView12 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textManyPeopleJoin);
                                // number is the server's participant total and can differ from the
                                // count of avatars shown, which come from the users array.
                                textView12.setText("已有" + optInt6 + "人参加");
                                if (optJSONArray2 != null) {
                                    LuckyDrawFragment.this.joinUserList.clear();
                                    int length2 = optJSONArray2.length();
                                    int i2 = 0;
                                    while (i2 < length2) {
                                        JSONObject jSONObject2 = optJSONArray2.getJSONObject(i2);
                                        int optInt7 = jSONObject2.optInt("uid");
                                        String optString7 = jSONObject2.optString("name");
                                        String optString8 = jSONObject2.optString("avatar");
                                        LuckyDrawJoinUser luckyDrawJoinUser = new LuckyDrawJoinUser(optInt7, optString7, optString8);
                                        LuckyDrawFragment.this.joinUserList.add(luckyDrawJoinUser);
                                        i2++;
                                    }
                                    LuckyDrawFragment.this.joinUserAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any Throwable from the block, checked or not, leaves onData through
                        // rethrow. The throw keyword is only there for the compiler, because
                        // rethrow itself throws and never returns.
                        throw rethrow(throwable);
                    }
                }

                // rethrows checked parsing exceptions unchanged
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // T is erased, so the cast does nothing at run time and the original object is
                    // thrown as it is. The caller's inferred T lets checked exceptions pass
                    // without a throws clause.
                    throw (T) thrown;
                }
            };
        } else {
            if (DebugFlags.enabled) {
                Log.i("WMLog", "LuckyDrawFragment requestLuckyDrawDetailInfo() Start");
            }
            // Logged-out path. It goes to the info-anonymous endpoint and still sends the auth header.
            call = this.api.infoAnonymous(UserSession.instance.getAuthHeader(), DeviceMacProvider.INSTANCE.getMacAddress());
            callback = new RequestCallback("LuckyDrawDetailAnonymous") {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    String message = "LuckyDrawFragment requestLuckyDrawDetailInfo() onFailure() throwable = " + throwable;
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", message);
                    }
                }

                @Override
                public void onRequestFailed() {
                    if (DebugFlags.enabled) {
                        Log.i("WMLog", "LuckyDrawFragment requestLuckyDrawDetailInfo() onNoData()");
                    }
                }

                @Override
                public void onData(Object data) {
                    try {
                        // Same parsing and view updates as the logged-in callback, without the
                        // raw-data log.
                        JSONObject jSONObject = data instanceof JSONObject ? (JSONObject) data : null;
                        if (jSONObject != null) {
                            LuckyDrawFragment.this.luckyDrawId = jSONObject.optInt("id");
                            String optString = jSONObject.optString("coin");
                            String optString2 = jSONObject.optString("number");
                            String optString3 = jSONObject.optString("lottery_time");
                            int optInt = jSONObject.optInt("is_signup");
                            TextView textView = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewUnderway);
                            textView.setText("第" + LuckyDrawFragment.this.luckyDrawId + "期现金大奖赛进行中");
                            TextView textView2 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewCoinCount);
                            textView2.setText(String.valueOf(optString));
                            TextView textView3 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewContent_1);
                            textView3.setText("数量：" + optString2 + "份");
                            TextView textView4 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewContent_2);
                            textView4.setText("开奖时间：" + optString3);
                            CountDownTimer countDownTimer = LuckyDrawFragment.this.countDownTimer;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(optString3);
                            LuckyDrawFragment luckyDrawFragment = LuckyDrawFragment.this;
                            long time = parse.getTime() - System.currentTimeMillis();
                            TextView textView5 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewContent_3);
                            luckyDrawFragment.countDownTimer = new PrefixCountdownTimer(time, 41L, textView5, "倒计时：");
                            CountDownTimer countDownTimer2 = LuckyDrawFragment.this.countDownTimer;
                            if (countDownTimer2 != null) {
                                countDownTimer2.start();
                            }
                            if (optInt != 0) {
                                if (optInt == 1) {
                                    ((ImageView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButtonBackground)).setImageResource(com.priroto.songmoney.R.drawable.lucky_draw_sign_up_button_done);
                                    ((TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton)).setTextColor(LuckyDrawFragment.JOIN_TEXT_COLOR_DONE);
                                    TextView textView6 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                    textView6.setText("报名成功，等待开奖");
                                    TextView textView7 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                    textView7.setClickable(false);
                                    LuckyDrawFragment.this.cancelPulseAnimation();
                                }
                            } else {
                                ((ImageView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButtonBackground)).setImageResource(com.priroto.songmoney.R.drawable.lucky_draw_sign_up_button_available);
                                ((TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton)).setTextColor(LuckyDrawFragment.JOIN_TEXT_COLOR_AVAILABLE);
                                TextView textView8 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                textView8.setText("免费参加");
                                TextView textView9 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.joinButton);
                                textView9.setClickable(true);
                                LuckyDrawFragment.startPulseAnimation(LuckyDrawFragment.this);
                            }
                            JSONArray optJSONArray = jSONObject.optJSONArray("cards");
                            if (optJSONArray != null) {
                                LuckyDrawFragment.this.cardList.clear();
                                int length = optJSONArray.length();
                                for (int i = 0; i < length; i++) {
                                    int optInt2 = optJSONArray.getJSONObject(i).optInt("id");
                                    String optString4 = optJSONArray.getJSONObject(i).optString("time");
                                    int optInt3 = optJSONArray.getJSONObject(i).optInt("status");
                                    int optInt4 = optJSONArray.getJSONObject(i).optInt("is_get");
                                    List<LuckyDrawCard> list = LuckyDrawFragment.this.cardList;
                                    list.add(new LuckyDrawCard(optInt2, optString4, optInt3, optInt4));
                                }
                                LuckyDrawFragment.this.cardAdapter.notifyDataSetChanged();
                            }
                            JSONObject optJSONObject = jSONObject.optJSONObject("my_info");
                            if (optJSONObject != null) {
                                optJSONObject.optInt("uid");
                                String optString5 = optJSONObject.optString("name");
                                String optString6 = optJSONObject.optString("avatar");
                                int optInt5 = optJSONObject.optInt("cards_number");
                                TextView textView10 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewMyName);
                                textView10.setText(optString5);
                                ((RequestBuilder) Glide.with(LuckyDrawFragment.this.activity).load(optString6).diskCacheStrategy(DiskCacheStrategy.ALL)).into((RoundImageView) LuckyDrawFragment.this.findCachedViewById(R.id.raiseRateUserIcon));
                                TextView textView11 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textViewUserCardCount);
                                textView11.setText(optInt5 + "张奖券");
                            }
                            JSONObject optJSONObject2 = jSONObject.optJSONObject("draw_info");
                            if (optJSONObject2 != null) {
                                int optInt6 = optJSONObject2.optInt("number");
                                JSONArray optJSONArray2 = optJSONObject2.optJSONArray("users");
                                TextView textView12 = (TextView) LuckyDrawFragment.this.findCachedViewById(R.id.textManyPeopleJoin);
                                textView12.setText("已有" + optInt6 + "人参加");
                                if (optJSONArray2 != null) {
                                    LuckyDrawFragment.this.joinUserList.clear();
                                    int length2 = optJSONArray2.length();
                                    int i2 = 0;
                                    while (i2 < length2) {
                                        JSONObject jSONObject2 = optJSONArray2.getJSONObject(i2);
                                        int optInt7 = jSONObject2.optInt("uid");
                                        String optString7 = jSONObject2.optString("name");
                                        String optString8 = jSONObject2.optString("avatar");
                                        LuckyDrawJoinUser luckyDrawJoinUser = new LuckyDrawJoinUser(optInt7, optString7, optString8);
                                        LuckyDrawFragment.this.joinUserList.add(luckyDrawJoinUser);
                                        i2++;
                                    }
                                    LuckyDrawFragment.this.joinUserAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }

                // rethrows checked parsing exceptions unchanged
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            };
        }
        // One enqueue for whichever call and callback were built. The reply arrives later, so
        // luckyDrawId and the lists keep their old values until it does.
        call.enqueue(callback);
    }

    /**
     * The login check runs again here because the reward callback calls signUp later than the
     * button's own check.
     */
    public final void signUp() {
        if (!UserSession.instance.isLoggedIn()) {
            Context context = this.activity;
            if (ConfigManager.INSTANCE.getInt("login_prompt_enable", 0) == 1) {
                MobclickAgent.onEvent(context, "LoginPrompt", "Pageview");
                SimpleDialog simpleDialog = new SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消");
                simpleDialog.confirmCallback = new LoginPromptAction(0, context);
                simpleDialog.cancelCallback = new LoginPromptAction(1, context);
                simpleDialog.show();
            } else {
                context.startActivity(new ClearTopIntent(context, LoginPathChooseActivity.class).putExtra("notSplashLogin", true));
            }
            return;
        }
        if (DebugFlags.enabled) {
            Log.i("WMLog", "LuckyDrawFragment signUp()");
        }
        // Sends the current luckyDrawId, which is 0 before any details response.
        this.api.signUp(UserSession.instance.getAuthHeader(), this.luckyDrawId, DeviceMacProvider.INSTANCE.getMacAddress()).enqueue(new RequestCallback("signup") {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // This callback logs before calling super, and a transport failure here does not
                // reload the details.
                String message = "LuckyDrawFragment requestSignUp() onFailure() throwable = " + throwable;
                if (DebugFlags.enabled) {
                    Log.i("WMLog", message);
                }
                super.onFailure(call, throwable);
            }

            @Override
            public void onRequestFailed() {
                if (DebugFlags.enabled) {
                    Log.i("WMLog", "LuckyDrawFragment requestSignUp() onNoData()");
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str;
                ResponseBody body = response.body();
                // A null body, or a null from body.string(), becomes "" so the length check skips
                // parsing.
                try {
                    if (body == null || (str = body.string()) == null) {
                        str = "";
                    }
                } catch (IOException ioException) {
                    str = "";
                }
                if (response.isSuccessful() && str.length() > 0) {
                    try {
                        // Code 0 only logs a success event; any other code, or a missing one (read
                        // as -1), still reaches the reload below. Invalid JSON goes to
                        // onRequestFailed, which here only logs.
                        if (new JSONObject(str).optInt("code", -1) == 0) {
                            Activity activity = LuckyDrawFragment.this.activity;
                            if (activity != null) {
                                MobclickAgent.onEvent(activity, "100yuan", "SignUpSucceed");
                            }
                        }
                    } catch (Exception e) {
                        onRequestFailed();
                        e.printStackTrace();
                    }
                }
                // Runs after every HTTP reply, successful or not, so the join button ends up
                // matching the server's is_signup.
                LuckyDrawFragment.this.requestLuckyDrawDetailInfo();
            }

            @Override
            public void onData(Object data) {
                String concat = "LuckyDrawFragment requestSignUp() onResponseSucceed data = " + data;
                if (DebugFlags.enabled) {
                    Log.i("WMLog", concat);
                }
            }
        });
    }

    /**
     * Every caller in this class passes null for cancelText and onConfirm. Only the confirm
     * callback is wired, and no cancel callback is set.
     */
    public final void showDialog(String message, String confirmText, String cancelText, Function0<Unit> onConfirm) {
        SimpleDialog simpleDialog = new SimpleDialog(this.activity, message, confirmText, cancelText);
        simpleDialog.confirmCallback = onConfirm;
        simpleDialog.show();
    }

    /**
     * Shows a reward video and calls listener only when the ad reports a reward. Load or show
     * failures show a toast and the listener never runs, so the action it guards is skipped.
     */
    public final void loadVideoAd(final Function0<Unit> listener, String action) {
        if (DebugFlags.enabled) {
            Log.i("WMLog", "LuckyDrawFragment loadVideoAd()");
        }
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity, "加载中，请稍等", 1).show();
        // Same user-type rules as loadExpressAd, mapped to reward-video placements. With the
        // defaults, a first launch 3 days ago gives AD_PLACEMENT_REWARD_VIDEO_NEW.
        long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int newUserDays = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int middleUserDays = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        String userType;
        if (System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L) {
            userType = "NewUser";
        } else if (System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L) {
            userType = "MiddleUser";
        } else {
            userType = "OldUser";
        }
        String placement;
        switch (userType) {
            case "NewUser":
                placement = "AD_PLACEMENT_REWARD_VIDEO_NEW";
                break;
            case "MiddleUser":
                placement = "AD_PLACEMENT_REWARD_VIDEO_MIDDLE";
                break;
            default:
                placement = "AD_PLACEMENT_REWARD_VIDEO_OLD";
                break;
        }
        Activity activity = this.activity;
        if (activity != null) {
            // action labels which feature asked for the video, for example 100YuanSign for the
            // join button or 100YuanTicket for a card.
            MobclickAgent.onEvent(activity, "RewardVideoAd", action);
        }
        RewardVideoAdManager rewardVideoAdManager = RewardVideoAdManager.INSTANCE;
        app.ads.reward.AdLoadListener loadListener = new app.ads.reward.AdLoadListener() {
            @Override
            public void onAdLoadFailed(String adPlacement, String message) {
                Activity activity = LuckyDrawFragment.this.activity;
                if (activity != null) {
                    MobclickAgent.onEvent(activity, "RewardVideoAd", "AdFailedNoFill");
                }
                Toast.makeText(LuckyDrawFragment.this.activity, "视频播放失败，请稍后重试", 1).show();
            }

            @Override
            public void onAdLoaded(AdItem ad) {
                if (DebugFlags.enabled) {
                    Log.i("WMLog", "LuckyDrawFragment loadVideoAd() onSucceed() 得到广告");
                }
                ad.show(new RewardAdListener() {
                    @Override
                    public void onAdError(String message) {
                        Toast.makeText(LuckyDrawFragment.this.activity, "视频播放失败，请稍后重试。", 1).show();
                        Activity activity = LuckyDrawFragment.this.activity;
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdFailedShowFail");
                        }
                    }

                    @Override
                    public void onAdReward() {
                        if (DebugFlags.enabled) {
                            Log.i("WMLog", "LuckyDrawFragment loadVideoAd() onRewardVerify()");
                        }
                        Activity activity = LuckyDrawFragment.this.activity;
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdRewardVerify");
                        }
                        // The caller's action runs here, when the reward is reported, not when the
                        // video closes or completes.
                        listener.invoke();
                    }

                    @Override
                    public void onAdClicked() {
                        Activity activity = LuckyDrawFragment.this.activity;
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "onAdClicked");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Activity activity = LuckyDrawFragment.this.activity;
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "onAdClosed");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Activity activity = LuckyDrawFragment.this.activity;
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "onVideoComplete");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (DebugFlags.enabled) {
                            Log.i("WMLog", "LuckyDrawFragment loadVideoAd() onSucceed() onAdViewed 展示成功");
                        }
                        Activity activity = LuckyDrawFragment.this.activity;
                        if (activity != null) {
                            MobclickAgent.onEvent(activity, "RewardVideoAd", "AdViewed");
                        }
                    }
                }, LuckyDrawFragment.this.activity);
            }
        };
        rewardVideoAdManager.loadAd(placement, loadListener, this.activity);
    }

    /**
     * Requests one ticket card for the current round, using the card's own id from cardList
     * together with luckyDrawId. A data reply reloads the details so the grid and the ticket count
     * refresh.
     */
    public final void requestLuckyDrawCard(int id) {
        if (!UserSession.instance.isLoggedIn()) {
            Context context = this.activity;
            if (ConfigManager.INSTANCE.getInt("login_prompt_enable", 0) == 1) {
                MobclickAgent.onEvent(context, "LoginPrompt", "Pageview");
                SimpleDialog simpleDialog = new SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消");
                simpleDialog.confirmCallback = new LoginPromptAction(0, context);
                simpleDialog.cancelCallback = new LoginPromptAction(1, context);
                simpleDialog.show();
            } else {
                context.startActivity(new ClearTopIntent(context, LoginPathChooseActivity.class).putExtra("notSplashLogin", true));
            }
            return;
        }
        if (DebugFlags.enabled) {
            Log.i("WMLog", "LuckyDrawFragment requestLuckyDrawCard()");
        }
        Call<ResponseBody> call = this.api.getCard(UserSession.instance.getAuthHeader(), this.luckyDrawId, id, DeviceMacProvider.INSTANCE.getMacAddress());
        RequestCallback callback = new RequestCallback("getDoubleCard") {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                super.onFailure(call, throwable);
                String message = "LuckyDrawFragment requestLuckyDrawCard() onFailure() throwable = " + throwable;
                if (DebugFlags.enabled) {
                    Log.i("WMLog", message);
                }
            }

            @Override
            public void onRequestFailed() {
                if (DebugFlags.enabled) {
                    Log.i("WMLog", "LuckyDrawFragment requestLuckyDrawCard() onNoData()");
                }
            }

            @Override
            public void onData(Object data) {
                String concat = "LuckyDrawFragment requestLuckyDrawCard() onResponseSucceed() data = " + data;
                if (DebugFlags.enabled) {
                    Log.i("WMLog", concat);
                }
                // Only a data reply triggers the reload; transport failures and no-data replies
                // are just logged.
                LuckyDrawFragment.this.requestLuckyDrawDetailInfo();
            }
        };
        call.enqueue(callback);
    }

    /**
     * Called from onDestroyView. The cached views belong to the old hierarchy, and without
     * clearing them a recreated view would be served stale instances.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.mViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view when one is present, otherwise looks it up in getView(). When there
     * is no view, before onCreateView returns or after destruction, it returns null and caches
     * nothing. A null lookup is stored, but the next call treats it as a miss and looks it up
     * again.
     */
    public View findCachedViewById(int i) {
        if (this.mViewCache == null) {
            this.mViewCache = new HashMap();
        }
        View view = (View) this.mViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.mViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override 
    public void onResume() {
        super.onResume();
        // With the visible hint set, resuming counts as the page appearing. The open flag and the
        // details are requested again, which can restart the timer and pulse that onStop
        // cancelled.
        if (getUserVisibleHint()) {
            onPageVisible();
        }
    }

    /**
     * Each call sends both requests and logs a page view. Nothing here merges repeated calls
     * coming from onResume and setUserVisibleHint.
     */
    public final void onPageVisible() {
        requestIsLuckyDrawOpen();
        requestLuckyDrawDetailInfo();
        Activity activity = this.activity;
        if (activity != null) {
            MobclickAgent.onEvent(activity, "100yuan", "PageView");
        }
    }

    @Override 
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible inside a pager triggers the same reload as onResume.
        if (isVisibleToUser) {
            onPageVisible();
        }
    }

    @Override 
    public void onStop() {
        super.onStop();
        // Stops the three running effects. The timer and pulse come back with the next details
        // response, and the ticker comes back through refreshUI when the draw is open.
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        // The lookup returns null when the view is gone, so the ticker is only stopped while it
        // still exists.
        RollPlayTextView rollPlayTextView = (RollPlayTextView) findCachedViewById(R.id.rollPlayTextView);
        if (rollPlayTextView != null) {
            rollPlayTextView.stopRolling();
        }
        cancelPulseAnimation();
    }

    public final void cancelPulseAnimation() {
        ValueAnimator valueAnimator = this.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * Static helper that takes the fragment. It cancels any running pulse, then animates from 1.0
     * to 1.1 with repeat count -1 (ValueAnimator.INFINITE) and mode 2 (REVERSE), so one
     * grow-and-shrink cycle takes 2 * 800 = 1600 ms. JoinButtonAnimListener receives every update.
     */
    public static final void startPulseAnimation(LuckyDrawFragment luckyDrawFragment) {
        luckyDrawFragment.cancelPulseAnimation();
        luckyDrawFragment.pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.1f);
        ValueAnimator valueAnimator = luckyDrawFragment.pulseAnimator;
        if (valueAnimator != null) {
            valueAnimator.setRepeatCount(-1);
        }
        ValueAnimator valueAnimator2 = luckyDrawFragment.pulseAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.setRepeatMode(2);
        }
        ValueAnimator valueAnimator3 = luckyDrawFragment.pulseAnimator;
        if (valueAnimator3 != null) {
            valueAnimator3.setDuration(800L);
        }
        ValueAnimator valueAnimator4 = luckyDrawFragment.pulseAnimator;
        if (valueAnimator4 != null) {
            valueAnimator4.addUpdateListener(new JoinButtonAnimListener(luckyDrawFragment));
        }
        ValueAnimator valueAnimator5 = luckyDrawFragment.pulseAnimator;
        if (valueAnimator5 != null) {
            valueAnimator5.start();
        }
    }

}
