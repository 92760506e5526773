package app.music.game;

import app.alert.RedMoneyAlert;

import com.priroto.walkerpal.modules.music.LevelGameActivity;

import kotlin.jvm.internal.Ref;

/**
 * What the red packet's confirm action needs from giveLevelReward: the activity, the last
 * red-paper level, the red-packet interval, the result text and the dialog.
 */
public final class DialogConfirmState {
  public final LevelGameActivity activity;
  public final Ref.IntRef valueRef = new Ref.IntRef();
  public final Ref.IntRef countRef = new Ref.IntRef();
  public final String rewardTag;
  public final Ref.ObjectRef<RedMoneyAlert> dialogRef = new Ref.ObjectRef<>();

  public DialogConfirmState(LevelGameActivity activity, int lastRedLevel, int interval, String rewardTag,
      RedMoneyAlert dialog) {
    this.activity = activity;
    this.valueRef.element = lastRedLevel;
    this.countRef.element = interval;
    this.rewardTag = rewardTag;
    this.dialogRef.element = dialog;
  }
}
