/*
 * Callback after the reward ad offered by the thirty-seconds result dialog. It reads the game's
 * score and sends it through quickQuestionGetCoin together with the auth header, a fixed 1 and
 * DeviceMacProvider.getMacAddress(). It then dismisses the CheckInAlert held in the parent's
 * dialogRef.
 */
package app.music.game;

import app.alert.CheckInAlert;
import app.common.UserSession;
import app.network.api.DeviceMacProvider;

import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirtySecondsRequestLambda extends Lambda implements Function0 {
   public final ThirtySecondsLimitTimer.ShowCountdownLambda parentRef;

   public ThirtySecondsRequestLambda(ThirtySecondsLimitTimer.ShowCountdownLambda parent) {
      super(0);
      this.parentRef = parent;
   }

   @Override
   public final Object invoke() {
      ThirtySecondsGameActivity game = this.parentRef.timer.activity;
      // The score is read once here, so the request carries its value at the moment this callback
      // runs.
      int score = game.getScore();
      // The dismiss below runs as soon as enqueue returns. The result goes to
      // ResultDialogCallback.
      game.retrofitService.quickQuestionGetCoin(UserSession.getAuthHeader(), score, 1, DeviceMacProvider.getMacAddress()).enqueue(new ResultDialogCallback(game, "requestQuick"));
      ((CheckInAlert)this.parentRef.dialogRef.element).dismiss();
      return Unit.INSTANCE;
   }
}
