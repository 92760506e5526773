package app.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.reward.AdItem;
import app.ads.reward.AdLoadListener;
import app.ads.reward.RewardAdListener;
import app.ads.reward.RewardVideoAdManager;
import app.alert2.CoinSuccessDialog;
import app.alert2.RedPacketDialog;
import app.alert2.WxShareDialog;
import app.common.AppSettings;
import app.common.ClearTopIntent;
import app.common.UserSession;
import app.dialog.checkin.model.CheckInAdapter;
import app.dialog.checkin.model.CheckInInfo;
import app.dialog.checkin.model.CheckState;
import app.dialog.checkin.model.TaskListAdapter;
import app.network.api.DeviceMacProvider;
import app.network.api.LoggingRequestCallback;
import app.network.api.SignInterceptor;
import app.network.api.TalvaVexApi;
import app.network.api.TaskApi;
import app.splash.StatusCallback;
import app.wxapi.WxManager;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.MainActivity;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.luckydraw.LuckyDrawActivity;
import com.priroto.walkerpal.modules.me.InviteCodeActivity;
import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;
import com.priroto.walkerpal.modules.tigermachine.TigerMachineActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Retrofit;

/**
 * 任务页：金币、连续签到、签到与翻倍、任务列表（领取与翻倍），以及抽奖、老虎机、早起早睡打卡、邀请码、绑定微信、分享的入口
 */
public final class HomeFragment extends Fragment {
    /** ActivityInfo levels of the cells: the morning/evening check-in and the daily sign-in. */
    public static final int LEVEL_MORNING_EVENING = 1;
    public static final int LEVEL_SIGN = 3;

    public MainActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Held from the sign-in request until its answer, so a second tap sends no second sign-in. */
    public final ReentrantLock signLock = new ReentrantLock();
    public int signDays;
    public boolean signedToday;
    public String rewardAdPlacement;
    public final List<CheckInInfo> signInfos = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    public final List<ActivityInfo> cells = new ArrayList<>();
    public CheckInAdapter cellAdapter;
    public TaskListAdapter taskAdapter;

    private final Retrofit retrofit = new Retrofit.Builder()
            .client(new OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
            .baseUrl("https://api.example/")
            .build();
    public final TaskApi taskApi = retrofit.create(TaskApi.class);
    private final TalvaVexApi talvaVexApi = retrofit.create(TalvaVexApi.class);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rewardAdPlacement = "AD_PLACEMENT_HOME_PAGE_" + MainActivity.userTier();
        cells.add(new ActivityInfo(LEVEL_SIGN, R.drawable.dialog_coin, "立即签到", 0));
        cells.add(new ActivityInfo(LEVEL_MORNING_EVENING, R.drawable.ic_morning_bg, getString(R.string.home_morning_evening), 0));
        cellAdapter = new CheckInAdapter(activity, cells);
        cellAdapter.itemClickListener = (level, cell) -> onCellClick(level);
        RecyclerView cellList = view.findViewById(R.id.activityRecyclerView);
        cellList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        cellList.setAdapter(cellAdapter);

        taskAdapter = new TaskListAdapter(tasks);
        taskAdapter.itemClickListener = (position, row) -> onTaskClick(tasks.get(position));
        RecyclerView taskList = view.findViewById(R.id.taskRecyclerView);
        taskList.setLayoutManager(new LinearLayoutManager(activity));
        taskList.setAdapter(taskAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(activity, "HomeFragment", "PageViewed");
        // 打卡入口按当前时段（早起或早睡）打开
        (UserSession.isLoggedIn() ? talvaVexApi.status(UserSession.getAuthHeader(), DeviceMacProvider.macAddress)
                : talvaVexApi.anonymous(UserSession.getAuthHeader(), DeviceMacProvider.macAddress)).enqueue(new StatusCallback("talvavexStatus"));
        if (!UserSession.isLoggedIn()) {
            requestSignInfo();
            return;
        }
        taskApi.userCoins(UserSession.getAuthHeader(), DeviceMacProvider.macAddress).enqueue(new LoggingRequestCallback("userCoins") {
            @Override
            public void onData(Object data) {
                JSONObject json = (JSONObject) data;
                UserSession.coins = json.optInt("coins");
                UserSession.coinRate = json.optInt("rate");
                showCoins();
            }
        });
        requestSignInfo();
        requestTaskList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        taskAdapter.clearAnimations();
        handler.removeCallbacksAndMessages(null);
    }

    public void showCoins() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.myCoins)).setText(String.valueOf(UserSession.coins));
        }
    }

    /** The week's sign-in: days signed in a row, today's state on the sign-in cell, tomorrow's coins. */
    public void requestSignInfo() {
        showCoins();
        if (!UserSession.isLoggedIn()) {
            return;
        }
        taskApi.signTaskList(UserSession.getAuthHeader(), DeviceMacProvider.macAddress).enqueue(new LoggingRequestCallback("signTaskList") {
            @Override
            public void onData(Object data) {
                JSONObject json = (JSONObject) data;
                signDays = json.optInt("sign_days");
                signedToday = json.optInt("is_sign_today") == 1;
                signInfos.clear();
                JSONArray list = json.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject day = list.optJSONObject(i);
                    signInfos.add(new CheckInInfo(day.optInt("sign_day"), day.optInt("is_sign") == 1 ? CheckState.CHECKED : CheckState.NOT_CHECKED,
                            day.optInt("coins"), day.optInt("task_id"), day.optInt("task_type"), day.optInt("is_double")));
                }
                if (getView() == null || signInfos.isEmpty()) {
                    return;
                }
                showCoins();
                ((TextView) getView().findViewById(R.id.continueSignDays)).setText(getString(R.string.home_sign_days, signDays));
                CheckInInfo tomorrow = signInfos.get((signedToday ? signDays : signDays + 1) % signInfos.size());
                ((TextView) getView().findViewById(R.id.tomorrowSignCoins)).setText(getString(R.string.home_tomorrow_coins, tomorrow.coins));
                // 0 立即签到, 1 签到翻倍 (today's double not taken yet), 2 已签到
                cellAdapter.updateButtonLabel(!signedToday ? 0 : signInfos.get(signDays - 1).getDoubleCoinsEnable() == 1 ? 1 : 2);
            }
        });
    }

    public void requestTaskList() {
        taskApi.fetchTaskList(UserSession.getAuthHeader(), DeviceMacProvider.macAddress).enqueue(new LoggingRequestCallback("fetchTaskList") {
            @Override
            public void onData(Object data) {
                JSONArray list = (JSONArray) data;
                tasks.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    tasks.add(new Task(taskId(item.optInt("id")), item.optString("title"), item.optString("desc"), item.optString("image_url"),
                            item.optInt("coins"), status(item.optInt("status")), category(item.optInt("task_type")), item.optInt("is_double"),
                            item.optInt("order_index"), item.optString("button_text")));
                }
                // claimable first, then resident entries, then the rest (TaskStatus.sortOrder)
                Collections.sort(tasks, (a, b) -> a.status.getSortOrder() != b.status.getSortOrder()
                        ? Integer.compare(a.status.getSortOrder(), b.status.getSortOrder()) : Integer.compare(a.orderIndex, b.orderIndex));
                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    private static TaskId taskId(int id) {
        for (TaskId value : TaskId.values()) {
            if (value.id == id) return value;
        }
        return TaskId.UNKNOWN;
    }

    private static TaskStatus status(int code) {
        for (TaskStatus value : TaskStatus.values()) {
            if (value.code == code) return value;
        }
        return TaskStatus.UNKNOWN;
    }

    private static TaskCategory category(int code) {
        for (TaskCategory value : TaskCategory.values()) {
            if (value.code == code) return value;
        }
        return TaskCategory.UNKNOWN;
    }

    private void login() {
        startActivity(new ClearTopIntent(activity, LoginPathChooseActivity.class).putExtra("notSplashLogin", true));
    }

    public void onCellClick(int level) {
        if (level == LEVEL_MORNING_EVENING) {
            TalvaVexActivity.Companion.start(activity, AppSettings.level == 2 ? 1002 : 1001);
            return;
        }
        if (!UserSession.isLoggedIn()) {
            login();
        } else if (!signedToday) {
            if (signInfos.isEmpty() || signLock.isLocked() || !signLock.tryLock()) return;
            CheckInInfo info = signInfos.get(signDays);
            taskApi.createSign(UserSession.getAuthHeader(), info.taskId, info.taskType, info.day, 0, DeviceMacProvider.macAddress)
                    .enqueue(new CheckinCallback(this, info, "createSign"));
        } else if (signInfos.get(signDays - 1).getDoubleCoinsEnable() == 1) {
            CheckInInfo info = signInfos.get(signDays - 1);
            new CheckinDoubleHandler(this, info).invoke(info.coins, "HomeSignCell");
        } else {
            Toast.makeText(activity, "今天已经签到过了", Toast.LENGTH_SHORT).show();
        }
    }

    public void onTaskClick(Task task) {
        if (!UserSession.isLoggedIn()) {
            login();
            return;
        }
        if (task.status == TaskStatus.CAN_GET) {
            if (task.taskId == TaskId.NEWER_RED_PAPER) {
                // the newcomer's red packet is opened first; closing it leaves the task unclaimed
                RedPacketDialog packet = new RedPacketDialog(activity);
                packet.openCallback = opened -> {
                    claim(task);
                    return Unit.INSTANCE;
                };
                packet.show();
            } else {
                claim(task);
            }
            return;
        }
        if (task.status == TaskStatus.DONE) {
            return;
        }
        switch (task.taskId) {
            case LUCKY_DRAW:
                startActivity(new ClearTopIntent(activity, LuckyDrawActivity.class));
                break;
            case TIGER_MACHINE:
                startActivity(new ClearTopIntent(activity, TigerMachineActivity.class));
                break;
            case INPUT_INVITE_CODE:
                startActivity(new ClearTopIntent(activity, InviteCodeActivity.class));
                break;
            case INVITE_FRIEND:
                MainActivity.showAdPageFor(activity);
                break;
            case BIND_WEIXIN:
                WxManager.instance.sendBindRequest(activity);
                break;
            case SHARE_TO_FRIEND:
                share();
                break;
            case VIDEO_AD:
                loadRewardVideoFor(this, () -> {
                    claim(task);
                    return Unit.INSTANCE;
                }, "TaskVideoAd");
                break;
            default:
                // the song tasks are done in the music tab
                activity.viewPager.setCurrentItem(0, false);
        }
    }

    private void claim(Task task) {
        taskApi.fetchCoin(UserSession.getAuthHeader(), task.taskId.id, task.type.code, 0, null, null, DeviceMacProvider.macAddress)
                .enqueue(new TaskClaimCallback(this, task, "fetchCoin"));
    }

    /** The invite text goes to WeChat; once it is pasted there the share task can be claimed. */
    private void share() {
        String code = UserSession.userInfo == null ? "" : UserSession.userInfo.invitationCode;
        WxShareDialog dialog = new WxShareDialog(activity, getString(R.string.home_share_text, code));
        dialog.setOnConfirm(() -> {
            taskApi.userShare(UserSession.getAuthHeader(), DeviceMacProvider.macAddress).enqueue(new LoggingRequestCallback("userShare") {
                @Override
                public void onData(Object data) {
                    requestTaskList();
                }
            });
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    /** The coins just got; a double button (doubleEnable 1) offers them again after a video. */
    public void showDoubleRewardDialog(int coins, int doubleEnable, String adPlacement, Function0 onDouble, Function0 onClose) {
        CoinSuccessDialog dialog = new CoinSuccessDialog(activity, coins, doubleEnable, adPlacement);
        dialog.setOnConfirm(onDouble);
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    public static void refreshSignInfoFor(HomeFragment fragment) {
        fragment.requestSignInfo();
    }

    public static Activity getActivity(HomeFragment fragment) {
        if (fragment.activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        return fragment.activity;
    }

    /** Plays a reward video (placement by user age, as every reward video) and runs onReward once it is earned. */
    public static void loadRewardVideoFor(HomeFragment fragment, Function0 onReward, String eventValue) {
        Activity activity = getActivity(fragment);
        Toast.makeText(activity, "加载中，请稍等", Toast.LENGTH_LONG).show();
        MobclickAgent.onEvent(activity, "RewardVideoAd", eventValue);
        RewardVideoAdManager.INSTANCE.loadAd("AD_PLACEMENT_REWARD_VIDEO_" + MainActivity.userTier(), new AdLoadListener() {
            @Override
            public void onAdLoaded(AdItem ad) {
                ad.show(new RewardAdListener() {
                    @Override
                    public void onAdShow() {
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "AdViewed");
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdError(String message) {
                        Toast.makeText(activity, "视频播放失败，请稍后重试。", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdReward() {
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "AdRewardVerify");
                        onReward.invoke();
                    }
                }, activity);
            }

            @Override
            public void onAdLoadFailed(String placement, String message) {
                Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }, activity);
    }

    /**
     * Asks for the doubled reward after its video: the sign-in day's coins when signInfo is given,
     * else the task's. Bits 4, 8 and 16 of mask leave steps, position and signInfo unset.
     */
    public static void showSignOrDouble(HomeFragment fragment, int taskId, int taskType, Integer steps, Integer position, CheckInInfo signInfo, int mask) {
        if ((mask & 4) != 0) steps = null;
        if ((mask & 8) != 0) position = null;
        if ((mask & 16) != 0) signInfo = null;
        if (signInfo != null) {
            fragment.taskApi.fetchSignCoin(UserSession.getAuthHeader(), taskId, taskType, signInfo.day, 1, DeviceMacProvider.macAddress)
                    .enqueue(new CoinTaskClaim(fragment, signInfo, "fetchSignCoin"));
        } else {
            fragment.taskApi.fetchCoin(UserSession.getAuthHeader(), taskId, taskType, 1, steps, position, DeviceMacProvider.macAddress)
                    .enqueue(new TaskClaimCallback(fragment, null, "fetchDoubleCoin"));
        }
    }
}
