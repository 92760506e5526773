/*
 * Runs once the drawn card has been shown on the card-pass screen. It sets the activity's
 * isCloseable flag, plays the sound at index 2 of getSounds(), and dismisses the
 * CardOpenResultAlert in the parent loader's dialogRef.
 */
package app.music.game;

import app.alert.CardOpenResultAlert;
import app.audio.SoundAsset;

import com.priroto.walkerpal.modules.music.CardPassActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CardPassStartLambda extends Lambda implements Function0 {
   public final CardThemeLoader parent;

   public CardPassStartLambda(CardThemeLoader parent) {
      super(0);
      this.parent = parent;
   }

   @Override
   public final Object invoke() {
      CardPassActivity passActivity = this.parent.activity;
      // Once isCloseable is set, the next call to the parent CardThemeLoader takes its start-game
      // branch instead of loading a card.
      passActivity.isCloseable = true;
      Object sound = this.parent.activity.getSounds().get(2);
      passActivity.getSoundPlayer().play((SoundAsset)sound);
      ((CardOpenResultAlert)this.parent.dialogRef.element).dismiss();
      return Unit.INSTANCE;
   }
}
