/*
 * Pre-round countdown of the thirty-seconds game that hands off to the main time limit. Each tick
 * logs the remaining time when debugging is on. For whole seconds 3, 2 and 1 it shows the matching
 * digit image and starts the activity's fadeAnimator if there is one. On finish it hides the
 * countdown overlay and starts the ThirtySecondsLimitTimer. When there is a question, it also
 * plays the first one's preMusic and refills the options from its answers before refreshing them.
 */
package app.music.game;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.DebugFlags;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

public final class ThirtySecondsRoundTimer extends CountDownTimer {
   public final ThirtySecondsGameActivity activity;
   /**
    * Started only from onFinish, so the limit clock does not run during the 3-2-1 countdown.
    */
   public final ThirtySecondsLimitTimer limitTimer;

   public ThirtySecondsRoundTimer(ThirtySecondsGameActivity activity, ThirtySecondsLimitTimer limitTimer, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
      this.limitTimer = limitTimer;
   }

   @Override
   public final void onFinish() {
      ConstraintLayout timeCountLayout = (ConstraintLayout)this.activity.findCachedViewById(R.id.timeCountLayout);
      // 8 is View.GONE
      byte gone = 8;
      timeCountLayout.setVisibility(gone);
      // The limit timer starts even if questions is empty; only the music and options need a first
      // question.
      this.limitTimer.start();
      String tag = this.activity.logTag;
      StringBuilder builder = new StringBuilder();
      builder.append("songModelList.size---> ");
      builder.append(this.activity.questions.size());
      String message = builder.toString();
      if(DebugFlags.enabled) {
         Log.d(tag, message);
      }

      // questions.get(0) is read twice below, so this check keeps an empty list from throwing
      // IndexOutOfBoundsException.
      if(this.activity.questions.size() > 0) {
         tag = this.activity.logTag;
         builder = new StringBuilder();
         builder.append("songModelList[0].pre_music---> ");
         builder.append(this.activity.questions);
         builder.append("[0].pre_music");
         message = builder.toString();
         if(DebugFlags.enabled) {
            Log.d(tag, message);
         }

         ThirtySecondsGameActivity game = this.activity;
         game.playMusic(game.questions.get(0).preMusic);
         // Cleared first so refreshOptions sees only the first question's answers.
         this.activity.options.clear();
         game = this.activity;
         game.options.addAll(game.questions.get(0).answers);
         this.activity.refreshOptions();
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      String tag = this.activity.logTag;
      StringBuilder builder = new StringBuilder();
      builder.append("millisUntilFinished---> ");
      builder.append(millisUntilFinished);
      String message = builder.toString();
      if(DebugFlags.enabled) {
         Log.d(tag, message);
      }

      // Integer division floors: 1999 ms gives 1 and shows the 1 image, while anything under 1000
      // ms gives 0 and leaves the view as it is.
      int secondsLeft = (int)(millisUntilFinished / 1000L);
      switch(secondsLeft) {
      // Case 1 runs on into the break shared by case 0 and default, so only its own steps run.
      case 1:
         ((ImageView)this.activity.findCachedViewById(R.id.countDownNum)).setImageResource(R.drawable.ic_music_game_countdown_1);
         ImageView countDownOne = (ImageView)this.activity.findCachedViewById(R.id.countDownNum);
         byte visibleOne = 0;
         countDownOne.setVisibility(visibleOne);
         // When fadeAnimator is null the digit still appears, just without the animation.
         ValueAnimator animatorOne = this.activity.fadeAnimator;
         if(animatorOne != null) {
            animatorOne.start();
         }
      case 0:
      default:
         break;
      case 2:
         ((ImageView)this.activity.findCachedViewById(R.id.countDownNum)).setImageResource(R.drawable.ic_music_game_countdown_2);
         ImageView countDownTwo = (ImageView)this.activity.findCachedViewById(R.id.countDownNum);
         int visibleTwo = 0;
         countDownTwo.setVisibility(visibleTwo);
         ValueAnimator animatorTwo = this.activity.fadeAnimator;
         if(animatorTwo != null) {
            animatorTwo.start();
         }
         break;
      case 3:
         ((ImageView)this.activity.findCachedViewById(R.id.countDownNum)).setImageResource(R.drawable.ic_music_game_countdown_3);
         ImageView countDownThree = (ImageView)this.activity.findCachedViewById(R.id.countDownNum);
         int visibleThree = 0;
         countDownThree.setVisibility(visibleThree);
         ValueAnimator animatorThree = this.activity.fadeAnimator;
         if(animatorThree != null) {
            animatorThree.start();
         }
      }

   }
}
