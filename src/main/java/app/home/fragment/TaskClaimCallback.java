package app.home.fragment;

import app.alert2.RedPacketGotDialog;
import app.common.UserSession;
import app.network.api.LoggingRequestCallback;

import org.json.JSONObject;

/**
 * Request callback for a task's coins. The balance comes from the server, the list is asked again,
 * and the coins got are shown (the newcomer's red packet in its own dialog); a task in
 * TaskIds.doubleCoinIds offers its double there. task is
 * null for the doubled reward itself, which offers no second double.
 */
public final class TaskClaimCallback extends LoggingRequestCallback {
    public final HomeFragment home;
    public final Task task;

    public TaskClaimCallback(HomeFragment homeFragment, Task task, String tag) {
        super(tag);
        this.home = homeFragment;
        this.task = task;
    }

    @Override
    public void onData(Object data) {
        JSONObject json = (JSONObject) data;
        UserSession.coins = json.optInt("coins");
        HomeFragment.refreshSignInfoFor(home);
        home.requestTaskList();
        if (HomeFragment.getActivity(home).isFinishing()) {
            return;
        }
        if (task != null && task.taskId == TaskId.NEWER_RED_PAPER) {
            new RedPacketGotDialog(HomeFragment.getActivity(home), json.optInt("incr_coins")).show();
        } else {
            int doubleEnable = task != null && TaskIds.doubleCoinIds.contains(task.taskId.id) ? json.optInt("is_double") : 0;
            home.showDoubleRewardDialog(json.optInt("incr_coins"), doubleEnable, home.rewardAdPlacement, new ClaimOwner(this), CoinTaskClaim.UnitLambda.SECOND);
        }
    }
}
