/*
 * Main time limit of the thirty-seconds game. Each tick shows the whole seconds left in timeLeft
 * and moves the circular progress bar by the elapsed time against the configured
 * limittimemode_secs. When time runs out on a live activity, it stops the music and plays the
 * sound at index 4 of getSounds(). It then shows a CheckInAlert with the right and wrong counts
 * and the score. The alert's dismiss callback finishes the activity. Its confirm action leads
 * through ShowCountdownLambda to a reward ad and then the coin request.
 */
package app.music.game;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.config.MusicConfigManager;
import app.alert.CheckInAlert;
import app.audio.SoundAsset;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.priroto.walkerpal.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ThirtySecondsLimitTimer extends CountDownTimer {
   public final ThirtySecondsGameActivity activity;

   public ThirtySecondsLimitTimer(ThirtySecondsGameActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      // Does nothing when the activity is already finishing, so no dialog is shown on a closing
      // screen.
      if(!this.activity.isFinishing()) {
         // The round's play was counted at its start, so the last play of the day gets its result too.
         if(WPApplication.Companion.getChanceCount() >= 0) {
            this.activity.stopMusic();
            this.activity.getSoundPlayer().play((SoundAsset)this.activity.getSounds().get(4));
            // The alert is kept in a Ref so the confirm lambda and the request lambda after it can
            // dismiss the same instance later.
            Ref.ObjectRef dialogRef = new Ref.ObjectRef<>();
            ThirtySecondsGameActivity game;
            dialogRef.element = new CheckInAlert(game = this.activity, game.rightCount, game.wrongCount, game.getScore());
            // Dismiss callback of the result alert; it closes the game screen.
            final class ExitGameLambda extends Lambda implements Function0 {
               @Override
               public final Object invoke() {
                  ThirtySecondsLimitTimer.this.activity.finish();
                  return Unit.INSTANCE;
               }

               ExitGameLambda() {
                  super(0);
               }
            }

            ((CheckInAlert)dialogRef.element).onDismissCallback = new ExitGameLambda();

            ((CheckInAlert)dialogRef.element).onConfirmCallback = new ShowCountdownLambda(this, dialogRef);
            ((CheckInAlert)dialogRef.element).show();
         } else {
            // With a negative chance count no result dialog is shown and the screen just closes.
            this.activity.finish();
         }
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      int secondsLeft = (int)(millisUntilFinished / 1000L);
      TextView timeLeft = (TextView)this.activity.findCachedViewById(R.id.timeLeft);
      String secondsText = String.valueOf(secondsLeft);
      timeLeft.setText(secondsText);
      CircleProgressBar progressBar = (CircleProgressBar)this.activity.findCachedViewById(R.id.timeProgressView);
      // Elapsed ms divided by a tenth of the limit: with the default 60 s and 30000 ms left,
      // (60000 - 30000) / 6 = 5000. The divisor uses integer math, so the limit must be 10 or more
      // to keep it above zero.
      progressBar.setProgress((int)(MusicConfigManager.getConfigInt("limittimemode_secs", 60) * 1000L - millisUntilFinished)
              / (MusicConfigManager.getConfigInt("limittimemode_secs", 60) / 10));
   }

   // Continue action of the result dialog.
   public static final class ShowCountdownLambda extends Lambda implements Function0 {
      public final ThirtySecondsLimitTimer timer;
      public final Ref.ObjectRef dialogRef;

      /**
       * Shows a reward ad with a ThirtySecondsRequestLambda as its callback, which sends the score
       * and dismisses the result dialog.
       */
      @Override
      public final Object invoke() {
         this.timer.activity.showRewardAd(new ThirtySecondsRequestLambda(this));
         return Unit.INSTANCE;
      }

      public ShowCountdownLambda(ThirtySecondsLimitTimer timer, Ref.ObjectRef dialogRef) {
         super(0);
         this.timer = timer;
         this.dialogRef = dialogRef;
      }
   }
}
