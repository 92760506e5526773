/*
 * Kotlin zero-argument function that finishes the card-pass activity and returns Unit, for use as
 * a Function0 callback.
 */
package app.music.game;

import com.priroto.walkerpal.modules.music.CardPassActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardPassFinishLambda extends Lambda implements Function0 {
   public final CardPassActivity activity;

   public CardPassFinishLambda(CardPassActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
