/*
 * Continue action of the card-collect error dialog: it asks the activity to show a reward ad,
 * passing a CardCollectDismissLambda as the callback.
 */
package app.music.game;

import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CardCollectRestartLambda extends Lambda implements Function0 {
   public final CardCollectGameActivity activity;
   /**
    * Its element is read only when the dismiss lambda runs, so the dialog may be stored there
    * after this lambda is built.
    */
   public final Ref.ObjectRef dialogRef;

   public CardCollectRestartLambda(CardCollectGameActivity activity, Ref.ObjectRef dialogRef) {
      super(0);
      this.activity = activity;
      this.dialogRef = dialogRef;
   }

   @Override
   public final Object invoke() {
      this.activity.showRewardAd(new CardCollectDismissLambda(this));
      return Unit.INSTANCE;
   }
}
