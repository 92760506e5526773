/*
 * Grants the level reward with the stored result text when the watched animation ends. The start,
 * repeat and cancel callbacks do nothing, and on Android a cancelled animator still calls
 * onAnimationEnd, so cancelling does not skip the reward.
 */
package app.music.game;

import android.animation.Animator;

import com.priroto.walkerpal.modules.music.LevelGameActivity;

public final class LevelAnimEndListener implements Animator.AnimatorListener {

  public final LevelGameActivity activity;
  public final String resultText;

  public LevelAnimEndListener(LevelGameActivity activity, String resultText) {
    this.activity = activity;
    this.resultText = resultText;
  }

    @Override
  public void onAnimationCancel(Animator p1) {
  }

    @Override
  public void onAnimationEnd(Animator p1) {
    activity.giveLevelReward(resultText);
  }

    @Override
  public void onAnimationRepeat(Animator p1) {
  }

    @Override
  public void onAnimationStart(Animator p1) {
  }
}
