/*
 * Moves the thirty-seconds game to its next question: bumps the mode counter, loads the question
 * at the new mode minus one, plays its high clip and refills the option list before asking the
 * activity to redraw.
 */
package app.music.game;

import app.music.SongAnswer;
import app.music.SongModel;
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NextSongRunnable implements Runnable {
    public final ThirtySecondsGameActivity activity;

    public NextSongRunnable(ThirtySecondsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setMode(activity.getMode() + 1);
        ThirtySecondsGameActivity activity = this.activity;
        // mode is one-based here, e.g. mode 1 becomes 2 and loads questions[1]; a mode past the
        // list size throws IndexOutOfBoundsException.
        activity.currentQuestion = activity.questions.get(activity.getMode() - 1);
        SongModel songModel = this.activity.currentQuestion;
        if (songModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentSongModel");
            throw null;
        }
        this.activity.playMusic(songModel.highMusic);

        // Options are cleared and refilled in place, keeping the same list instance.
        this.activity.options.clear();
        List<SongAnswer> list = this.activity.options;
        SongModel songModel2 = this.activity.currentQuestion;
        if (songModel2 != null) {
            list.addAll(songModel2.answers);
            this.activity.refreshOptions();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentSongModel");
        throw null;

    }
}
