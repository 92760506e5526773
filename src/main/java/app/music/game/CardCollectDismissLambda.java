/*
 * Callback for the card-collect reward ad: it restarts the activity's answer timer, then dismisses
 * the GameErrorAlert held by the parent restart lambda.
 */
package app.music.game;

import app.alert.GameErrorAlert;

import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardCollectDismissLambda extends Lambda implements Function0 {
   /**
    * Holds the parent lambda, through which both the activity and the dialog reference are
    * reached.
    */
   public final CardCollectRestartLambda activity;

   public CardCollectDismissLambda(CardCollectRestartLambda parent) {
      super(0);
      this.activity = parent;
   }

   @Override
   public final Object invoke() {
      this.activity.activity.restartAnswerTimer();
      ((GameErrorAlert)this.activity.dialogRef.element).dismiss();
      return Unit.INSTANCE;
   }
}
