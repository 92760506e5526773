/*
 * Request callback for claiming a task's coins. On data it adds the task's coins to the session
 * total, refreshes sign info through HomeFragment, and, unless the activity is finishing, opens
 * the double-reward dialog with that coin amount and the fragment's reward ad placement. Both
 * dialog callbacks are shared UnitLambda instances that only return Unit.
 */
package app.home.fragment;

import app.common.UserSession;
import app.dialog.checkin.model.CheckInInfo;
import app.network.api.LoggingRequestCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoinTaskClaim extends LoggingRequestCallback {
  public final HomeFragment task;
  public final CheckInInfo taskInfo;

  public CoinTaskClaim(HomeFragment homeFragment, CheckInInfo checkInInfo, String tag) {
    super(tag);
    this.task = homeFragment;
    this.taskInfo = checkInInfo;
  }

  @Override
  public void onData(Object obj) {
    if (obj == null) {
      Intrinsics.checkNotNullParameter(null, "data");
      throw null;
    }
    // The coins go into UserSession.coins before the refresh, so the refresh runs after the
    // local total has changed.
    UserSession.coins = taskInfo.coins + UserSession.coins;
    HomeFragment.refreshSignInfoFor(this.task);
    // If the activity is finishing, the coins are still credited and the refresh still runs; only
    // the dialog is skipped.
    if (!HomeFragment.getActivity(this.task).isFinishing()) {
      HomeFragment fragment = this.task;
      // The 0 is passed through unchanged, and both callbacks do nothing, so whatever the dialog
      // calls back adds no work here.
      fragment.showDoubleRewardDialog(this.taskInfo.coins, 0, fragment.rewardAdPlacement, UnitLambda.FIRST, UnitLambda.SECOND);
    }

  }
  /**
   * One class serves both no-op callbacks, told apart by index: FIRST has 0 and SECOND has 1.
   */
  public static final class UnitLambda extends Lambda implements Function0 {
    public static final UnitLambda FIRST;
    public static final UnitLambda SECOND;
    static {
      UnitLambda first = new UnitLambda(0);
      FIRST = first;
      UnitLambda second = new UnitLambda(1);
      SECOND = second;
    }

    public final int index;
    public UnitLambda(int i) {
      super(0);
      index = i;
    }

    @Override
    public final Object invoke() {
      switch (index) {
        case 0:
          return Unit.INSTANCE;
        case 1:
          return Unit.INSTANCE;
        // The two shared instances use only 0 and 1, so they never take this branch.
        default:
          throw null;
      }
    }
  }
}
