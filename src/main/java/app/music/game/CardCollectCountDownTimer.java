/*
 * Runs the card-collect game's pre-round countdown on the activity's views, then starts the first
 * question when it ends. Each tick turns the remaining milliseconds into whole seconds. For 3, 2
 * and 1 it shows the matching digit image and starts the activity's count-down animator. On finish
 * it hides the countdown overlay and restarts the answer timer. If songList has a song, it also
 * plays the first song's preMusic and rebuilds the options from that song's answers.
 */
package app.music.game;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.Song;
import app.common.DebugFlags;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

public final class CardCollectCountDownTimer extends CountDownTimer {
   public final CardCollectGameActivity activity;

   public CardCollectCountDownTimer(CardCollectGameActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   /**
    * The overlay is hidden and the answer timer restarted even when songList is empty; only the
    * music and options need a first song.
    */
   @Override
   public final void onFinish() {
      ConstraintLayout timeCountLayout = (ConstraintLayout)this.activity.findCachedViewById(R.id.timeCountLayout);
      // 8 is View.GONE
      byte gone = 8;
      timeCountLayout.setVisibility(gone);
      this.activity.restartAnswerTimer();
      // songList.get(0) is read twice below, so this check keeps an empty list from throwing
      // IndexOutOfBoundsException.
      if(this.activity.songList.size() > 0) {
         CardCollectGameActivity game = this.activity;
         Song firstSong = game.songList.get(0);
         game.playMusic(firstSong.preMusic);
         // options is cleared before addAll so buildOptions sees only the first song's answers.
         this.activity.options.clear();
         CardCollectGameActivity current = this.activity;
         current.options.addAll(current.songList.get(0).answers);
         this.activity.buildOptions();
      }

   }

   @Override
   public final void onTick(long millisUntilFinished) {
      String tag = this.activity.tag;
      StringBuilder builder = new StringBuilder();
      builder.append("millisUntilFinished---> ");
      builder.append(millisUntilFinished);
      String message = builder.toString();
      if(DebugFlags.enabled) {
         Log.d(tag, message);
      }

      // Integer division floors: 2600 ms gives 2 and shows the 2 image, while anything under 1000
      // ms gives 0 and leaves the view as it is.
      int secondsLeft = (int)(millisUntilFinished / 1000L);
      switch(secondsLeft) {
      // Case 1 runs on into the break shared by case 0 and default, so only its own steps run.
      case 1:
         ((ImageView)this.activity.findCachedViewById(R.id.countDownNum)).setImageResource(R.drawable.ic_music_game_countdown_1);
         ImageView countDownOne = (ImageView)this.activity.findCachedViewById(R.id.countDownNum);
         byte visibleOne = 0;
         countDownOne.setVisibility(visibleOne);
         ValueAnimator animatorOne = this.activity.getCountDownAnimator();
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
         ValueAnimator animatorTwo = this.activity.getCountDownAnimator();
         if(animatorTwo != null) {
            animatorTwo.start();
         }
         break;
      case 3:
         ((ImageView)this.activity.findCachedViewById(R.id.countDownNum)).setImageResource(R.drawable.ic_music_game_countdown_3);
         ImageView countDownThree = (ImageView)this.activity.findCachedViewById(R.id.countDownNum);
         int visibleThree = 0;
         countDownThree.setVisibility(visibleThree);
         ValueAnimator animatorThree = this.activity.getCountDownAnimator();
         if(animatorThree != null) {
            animatorThree.start();
         }
      }

   }
}
