/*
 * Plays the countdown sound of the thirty-seconds game by opening countdown.mp3 from the assets
 * and passing its descriptor to the activity's playCountdown.
 */
package app.music.game;

import android.content.res.AssetFileDescriptor;

import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

public final class CountdownSoundRunnable implements Runnable {
   public final ThirtySecondsGameActivity activity;

   public CountdownSoundRunnable(ThirtySecondsGameActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         // The descriptor is closed in finally once playCountdown returns or throws, so it is
         // valid only during that call.
         AssetFileDescriptor descriptor = this.activity.getAssets().openFd("countdown.mp3");
         try {
            this.activity.playCountdown(descriptor);
         } finally {
            descriptor.close();
         }
      } catch (Throwable error) {
         // Failures such as a missing asset leave run unchanged, even though Runnable.run declares
         // no checked exceptions.
         throw sneakyThrow(error);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
