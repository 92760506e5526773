/*
 * When invoked, asks the fragment's coinService to credit coins for the random-coin task. It
 * passes the auth header, the RANDOM_COINS task id and category code, 1, null, the amount from
 * amountSupplier and the device MAC address, and the response goes to an IncrCoinsCallback
 * labelled "loadRewardAd". The amount is read at invoke time, not when the action is built.
 */
package app.music.game;

import app.common.UserSession;
import app.home.fragment.TaskCategory;
import app.home.fragment.TaskId;
import app.network.api.LoggingRequestCallback;
import app.network.api.DeviceMacProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RewardAdRequestAction extends Lambda implements Function0 {
  @Override
  public Object invoke() {
    RewardAdRequestState callback = holder;
    MusicGameFragment activity = callback.fragment;
    activity.coinService.fetchCoin(
            UserSession.Companion.getAuthHeader(),
            TaskId.RANDOM_COINS.id,
            TaskCategory.RANDOM_COINS.code,
            1, null, callback.amountSupplier.invoke(),
            DeviceMacProvider.INSTANCE.getMacAddress())
        .enqueue(new IncrCoinsCallback(activity, "loadRewardAd"));
    return Unit.INSTANCE;
  }

  public final RewardAdRequestState holder;

  public RewardAdRequestAction(RewardAdRequestState holder) {
    super(0);
    this.holder = holder;
  }
}
