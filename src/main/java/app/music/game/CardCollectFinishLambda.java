/*
 * Kotlin zero-argument function that finishes the card-collect game activity and returns Unit, for
 * use where a Function0 callback is expected.
 */
package app.music.game;

import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardCollectFinishLambda extends Lambda implements Function0 {
   public final CardCollectGameActivity activity;

   public CardCollectFinishLambda(CardCollectGameActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
