/*
 * When invoked, requests the red paper reward for the current level using the value, count and
 * reward tag in its shared DialogConfirmState, and only then dismisses the RedMoneyAlert held in
 * that same state.
 */
package app.music.game;

import app.alert.RedMoneyAlert;

import com.priroto.walkerpal.modules.music.LevelGameActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogConfirmAction extends Lambda<Unit> implements Function0<Unit> {
  @Override
  public Unit invoke() {
    LevelGameActivity activity  = state.activity;
    activity.requestRedPaperReward(activity.getCurrentLevelValue(), state.valueRef.element, state.countRef.element,
            state.rewardTag);
    ((RedMoneyAlert) state.dialogRef.element).dismiss();
    return Unit.INSTANCE;
  }

  public final DialogConfirmState state;

  public DialogConfirmAction(DialogConfirmState state) {
    super(0);
    this.state = state;
  }
}
