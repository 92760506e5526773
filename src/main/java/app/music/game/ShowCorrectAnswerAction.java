package app.music.game;

import android.text.TextPaint;

import app.model.Answer;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import g.m.a.a_2;
import g.m.b.e;

/**
 * Runs after a resurgence and strikes out one remaining wrong option.
 */
public final class ShowCorrectAnswerAction extends g.m.b.f_2 implements a_2 {
    public final GameCountDownTimer.ReplayAction parent;

    public ShowCorrectAnswerAction(GameCountDownTimer.ReplayAction replayAction) {
        super(0);
        this.parent = replayAction;
    }

    @Override
    public Object a() {
        CardCollectGameActivity activity = parent.timer.activity;
        int position = 0;
        // marks the first option that is neither chosen, right nor already marked
        for (Answer answer : activity.options) {
            // position counts every option, so it stays in step with the optionViews index.
            if (answer.selected || answer.correct || answer.checked) {
                position++;
                continue;
            }
            answer.checked = true;
            TextPaint paint = activity.optionViews.get(position).getPaint();
            e.a(paint, "answerViewList[position].paint");
            // 17 is anti-alias plus strike-through.
            paint.setFlags(17);
            activity.optionViews.get(position).setBackgroundResource(R.drawable.ic_music_option_error_choose);
            activity.optionViews.get(position).setTextColor(WPApplication.Companion.getContext().getResources().getColor(R.color.white));
            // Only one option is marked per call; if none qualifies, nothing changes.
            break;
        }
        return g.h_2.a;
    }
}
