package app.music.game;

import app.alert.RedMoneyAlert;

import com.priroto.walkerpal.modules.music.LevelGameActivity;

import g.m.a.a_2;
import g.m.b.f_2;

/**
 * Dialog confirm action. It requests the red paper reward for the current level from the state's
 * refs, then dismisses the dialog.
 */
public final class DialogConfirmAction extends f_2 implements a_2 {
  @Override
  public Object a() {
    LevelGameActivity activity  = state.activity;
    activity.requestRedPaperReward(activity.getCurrentLevel(), state.valueRef.a, state.countRef.a,
            state.rewardTag);
    ((RedMoneyAlert) state.dialogRef.a).dismiss();
    return g.h_2.a;
  }

  public final DialogConfirmState state;

  public DialogConfirmAction(DialogConfirmState state) {
    super(0);
    this.state = state;
  }
}
