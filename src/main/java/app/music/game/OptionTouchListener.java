/*
 * Scores one option of the thirty-seconds game when the player presses it. On ACTION_DOWN it
 * checks whether the stored SongAnswer is correct and plays the sound at index 2 or 3 of
 * getSounds(). It marks the stored TextView selected, restyles it as right or wrong, and
 * increments rightCount or wrongCount. It then passes the result to applyAnswer. A correct press
 * also rewrites the rightNumTv label with the new count.
 */
package app.music.game;

import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.audio.SoundAsset;
import app.music.SongAnswer;
import app.util.StringUtils;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

import kotlin.jvm.internal.Ref;

public final class OptionTouchListener implements View.OnTouchListener {
   public final ThirtySecondsGameActivity activity;
   /**
    * Read on each touch, so whatever view is in element at that moment is the one restyled.
    */
   public final Ref.ObjectRef answerRef;
   /**
    * Holds the SongAnswer for this option; its correct flag picks the branch.
    */
   public final Ref.ObjectRef dialogRef;

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // 0 is MotionEvent.ACTION_DOWN
      if(event.getAction() == 0) {
         if(((SongAnswer)this.dialogRef.element).correct) {
            this.activity.getSoundPlayer().play((SoundAsset)this.activity.getSounds().get(2));
            TextView selectedTv = (TextView)this.answerRef.element;
            selectedTv.setSelected(true);
            ((TextView)this.answerRef.element).setBackgroundResource(R.drawable.ic_music_option_right_choose);
            TextView coloredTv = (TextView)this.answerRef.element;
            coloredTv.setTextColor(WPApplication.Companion.getInstance().getResources().getColor(R.color.music_option_right_txt_color));
            ThirtySecondsGameActivity game = this.activity;
            // rightCount rises before the label is built, so a count of 4 becomes 5 and the label
            // shows 5.
            game.rightCount++;
            TextView rightNumTv = (TextView)game.findCachedViewById(R.id.rightNumTv);
            StringBuilder text = StringUtils.newBuilder(rightNumTv, "rightNumTv", "已答对：");
            text.append(this.activity.rightCount);
            rightNumTv.setText(text.toString());
            // applyAnswer runs last, after the view and counters already reflect the choice.
            this.activity.applyAnswer(true);
         } else {
            this.activity.getSoundPlayer().play((SoundAsset)this.activity.getSounds().get(3));
            TextView selectedTv = (TextView)this.answerRef.element;
            selectedTv.setSelected(true);
            TextView struckTv = (TextView)this.answerRef.element;
            TextPaint paint = struckTv.getPaint();
            // anti-alias plus strike-through on the wrong answer
            paint.setFlags(17);
            ((TextView)this.answerRef.element).setBackgroundResource(R.drawable.ic_music_option_error_choose);
            TextView coloredTv = (TextView)this.answerRef.element;
            coloredTv.setTextColor(WPApplication.Companion.getInstance().getResources().getColor(R.color.music_option_error_txt_color));
            ThirtySecondsGameActivity game = this.activity;
            game.wrongCount++;
            game.applyAnswer(false);
         }

         // Returning true consumes only the down event, so the view's own onTouchEvent does not
         // receive it; other actions return false.
         handled = true;
      }

      return handled;
   }

   public OptionTouchListener(ThirtySecondsGameActivity activity, Ref.ObjectRef dialogRef, Ref.ObjectRef answerRef) {
      this.activity = activity;
      this.dialogRef = dialogRef;
      this.answerRef = answerRef;
   }

   public OptionTouchListener(ThirtySecondsGameActivity activity, SongAnswer answer, TextView answerTv) {
      // Wraps the answer and its view in new refs, the answer in dialogRef and the view in
      // answerRef, matching how onTouch reads them.
      this(activity, new Ref.ObjectRef(), new Ref.ObjectRef());
      dialogRef.element = answer;
      answerRef.element = answerTv;
   }
}
