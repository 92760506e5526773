package app.music.game;

import app.alert.CheckInAlert;
import app.core.main.util.session.Session;
import app.net.api.request.GameApi;

import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Submits the score through requestQuick and then closes the result dialog.
 */
public final class ThirtySecondsRequestLambda extends Lambda implements Function0 {
   public final ThirtySecondsLimitTimer.ShowCountdownLambda parentRef;

   public ThirtySecondsRequestLambda(ThirtySecondsLimitTimer.ShowCountdownLambda parent) {
      super(0);
      this.parentRef = parent;
   }

   @Override
   public final Object invoke() {
      ThirtySecondsGameActivity game = this.parentRef.timer.activity;
      int score = ThirtySecondsGameActivity.getScore(game);
      // The dismiss below runs as soon as subscribe returns. The result goes to
      // QuickRequestObserver.
      GameApi.requestQuick(game.retrofitService, Session.current(), score, 1, null, 8, null).subscribe(new QuickRequestObserver(game, "requestQuick"));
      ((CheckInAlert)this.parentRef.dialogRef.element).dismiss();
      return Unit.INSTANCE;
   }
}
