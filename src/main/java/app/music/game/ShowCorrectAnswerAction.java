/*
 * Passed by GameCountDownTimer.ReplayAction as the reward-ad callback, it strikes out one
 * remaining option in the card-collect game: it walks the activity's options and option views
 * together and restyles the first option that is not selected, not right and not already checked.
 * Each run marks at most one option.
 */
package app.music.game;

import android.text.TextPaint;

import app.model.Answer;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ShowCorrectAnswerAction extends Lambda implements Function0 {
    public final GameCountDownTimer.ReplayAction parent;

    public ShowCorrectAnswerAction(GameCountDownTimer.ReplayAction replayAction) {
        super(0);
        this.parent = replayAction;
    }

    @Override
    public Object invoke() {
        CardCollectGameActivity activity = parent.timer.activity;
        // position indexes optionViews, so both lists must be in the same order, e.g. options
        // [selected, right, plain] mark view 2; if every option is skipped, nothing changes.
        int position = 0;
        // marks the first option that is neither chosen, right nor already marked
        for (Answer answer : activity.options) {
            if (answer.selected || answer.correct || answer.checked) {
                position++;
                continue;
            }
            // Setting checked keeps a later run from marking this option again.
            answer.checked = true;
            TextPaint paint = activity.optionViews.get(position).getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "answerViewList[position].paint");
            // Sets the same flag value the touch listener uses for a wrong pick.
            paint.setFlags(17);
            activity.optionViews.get(position).setBackgroundResource(R.drawable.ic_music_option_error_choose);
            activity.optionViews.get(position).setTextColor(WPApplication.Companion.getContext().getResources().getColor(R.color.white));
            break;
        }
        return Unit.INSTANCE;
    }
}
