package app.music.game;

import app.common.UserSession;
import app.home.fragment.TaskCategory;
import app.home.fragment.TaskId;
import app.network.api.LoggingRequestCallback;
import app.util.CommonUtils;

import g.m.a.a_2;
import g.m.b.f_2;

/**
 * Reports the random-coins reward task and hands the response to IncrCoinsCallback tagged
 * "loadRewardAd".
 */
public final class RewardAdRequestAction extends f_2 implements a_2 {
  @Override
  public Object a() {
    LoggingRequestCallback callback = holder.callback;
    MusicGameFragment activity = callback.fragment;
    // The amount supplier is evaluated when this action runs, not when it was built.
    CommonUtils.requestRewardTask(activity.coinService, 
            UserSession.Companion.getAuthHeader(),
            TaskId.RANDOM_COINS.id,
            TaskCategory.RANDOM_COINS.code,
            1, null, callback.amountSupplier.a(), null,
            64, null)
        .enqueue(new IncrCoinsCallback(activity, "loadRewardAd"));
    return g.h_2.a;
  }

  public final RewardAdRequestState holder;

  public RewardAdRequestAction(RewardAdRequestState holder) {
    super(0);
    this.holder = holder;
  }
}
