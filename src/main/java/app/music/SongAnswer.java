/*
 * Holds one answer option's text and whether it is right; the full constructor null-checks the
 * text and stores only those two values, so the selected and checked flags never reach a field.
 */
package app.music;

import kotlin.jvm.internal.Intrinsics;

public final class SongAnswer {
    public final String text;
    public final boolean correct;

    public SongAnswer(String ans, boolean isCorrent, boolean selected, boolean checked, int defaults) {
        super();
        // bits of the default-argument mask, not used further
        int selectedDefault = defaults & 4;
        int checkedDefault = defaults & 8;
        if (ans == null) {
            Intrinsics.checkNotNullParameter(null, "ans");
            throw null;
        }
        text = ans;
        correct = isCorrent;
    }

    public SongAnswer(String ans, boolean isCorrent) {
        // Passes false for both flags and mask 12, which the full constructor only reads into
        // locals.
        this(ans, isCorrent, false, false, 12);
    }

    public final boolean isCorrect() {
        return correct;
    }
}
