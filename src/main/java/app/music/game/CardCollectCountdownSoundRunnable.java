/*
 * Plays the card-collect countdown sound by opening countdown.mp3 from the assets and passing its
 * descriptor to the activity's playCountdown.
 */
package app.music.game;

import android.content.res.AssetFileDescriptor;

import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

public final class CardCollectCountdownSoundRunnable implements Runnable {
   public final CardCollectGameActivity activity;

   public CardCollectCountdownSoundRunnable(CardCollectGameActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         // The finally block closes the descriptor as soon as playCountdown returns or throws, so
         // it is valid only during that call.
         AssetFileDescriptor descriptor = this.activity.getAssets().openFd("countdown.mp3");
         try {
            this.activity.playCountdown(descriptor);
         } finally {
            descriptor.close();
         }
      } catch (Throwable error) {
         // Any failure leaves run unchanged, such as the IOException openFd throws for a missing
         // asset.
         throw sneakyThrow(error);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is rethrown as is; the
      // return type only lets callers write throw.
      throw (T) thrown;
   }
}
