/*
 * Handles a press on one answer option in the card-collect game. The answer and its TextView sit
 * in Ref.ObjectRef boxes, and on a press the listener marks both as selected, then branches on
 * whether the answer is right. A right answer plays a sound, restyles the option and lets the
 * activity advance; a wrong one plays another sound, strikes and restyles the option, replays the
 * current song's high clip, opens an error dialog with restart and finish callbacks, and stops the
 * answer timer.
 */
package app.music.game;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.model.Answer;
import app.model.Song;
import app.alert.GameErrorAlert;
import app.audio.SoundAsset;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CardAnswerTouchListener implements View.OnTouchListener {
    public final CardCollectGameActivity activity;
    public final Ref.ObjectRef answerHolder;
    public final Ref.ObjectRef answerViewRef;

    public CardAnswerTouchListener(CardCollectGameActivity activity, Ref.ObjectRef answerHolder, Ref.ObjectRef answerViewRef) {
        super();
        this.activity = activity;
        this.answerHolder = answerHolder;
        this.answerViewRef = answerViewRef;
    }

    /**
     * Boxes the answer and its view in fresh refs so onTouch reads them through the same holders
     * as the three-argument constructor.
     */
    public CardAnswerTouchListener(CardCollectGameActivity activity, Answer answer, TextView answerTv) {
        this(activity, new Ref.ObjectRef(), new Ref.ObjectRef());
        answerHolder.element = answer;
        answerViewRef.element = answerTv;
    }

    @Override
    public boolean onTouch(View view, MotionEvent p1) {
        if (p1 == null) {
            Intrinsics.checkNotNullParameter(null, "p1");
            throw null;
        }
        // Only action 0 (ACTION_DOWN) is handled, so the option reacts once on press and not again
        // on move or release.
        if (p1.getAction() != 0) return false;
        ((Answer) answerHolder.element).selected = true;
        TextView textView = (TextView) answerViewRef.element;
        Intrinsics.checkExpressionValueIsNotNull(textView, "answerTv");
        textView.setSelected(true);
        if (((Answer) answerHolder.element).correct) {
            // Index 2 of the activity's sound list plays for a right answer and index 3 for a
            // wrong one, so the list must hold at least four entries.
            activity.getBeatBox().play((SoundAsset) activity.getIdiomSoundList().get(2));
            TextView answerTv = (TextView) answerViewRef.element;
            answerTv.setBackgroundResource(R.drawable.ic_music_option_right_choose);

            TextView textview = (TextView) answerViewRef.element;
            Resources resources = WPApplication.Companion.getContext().getResources();
            int i = R.color.music_option_right_txt_color;
            textview.setTextColor(resources.getColor(i));

            // Advancing is left to the activity after the option has been restyled.
            activity.onAnswerAdvance();
        } else {
            activity.getBeatBox().play((SoundAsset) activity.getIdiomSoundList().get(3));
            TextView answerTv = (TextView) answerViewRef.element;
            Intrinsics.checkExpressionValueIsNotNull(answerTv, "answerTv");
            TextPaint paint = answerTv.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "answerTv.paint");
            // setFlags replaces the whole flag set with 17 rather than adding to the current
            // flags.
            paint.setFlags(17);
            answerTv = (TextView) answerViewRef.element;
            answerTv.setBackgroundResource(R.drawable.ic_music_option_error_choose);

            answerTv = (TextView) answerViewRef.element;
            Resources resources = WPApplication.Companion.getContext().getResources();
            int i = R.color.music_option_error_txt_color;
            answerTv.setTextColor(resources.getColor(i));

            CardCollectGameActivity activity = this.activity;
            // currentSongModel must already be set, as SongListCallback does, or this throws an
            // uninitialized-property exception.
            Song currentSong = activity.currentSongModel;
            if (currentSong == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentSongModel");
                throw null;
            }
            String mp3 = currentSong.highMusic;
            activity.playMusic(mp3);
            // The dialog is boxed before its callbacks are made so the restart callback can reach
            // this same dialog instance.
            Ref.ObjectRef failDialogRef = new Ref.ObjectRef();
            failDialogRef.element = new GameErrorAlert(activity, "\u590d\u6d3b");
            ((GameErrorAlert) failDialogRef.element).ensureCallback = new CardCollectRestartLambda(activity, failDialogRef);
            ((GameErrorAlert) failDialogRef.element).closeCallback = new CardCollectFinishLambda(activity);
            ((GameErrorAlert) failDialogRef.element).show();
            // Stops the answer timer if one exists; a null timer is skipped.
            CountDownTimer timer = this.activity.answerTimer;
            if (timer != null) {
                timer.cancel();
            }
        }
        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false;
    }
}
