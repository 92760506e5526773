/*
 * Quiz answer with its text and correctness, plus mutable selected and checked flags.
 */
package app.model;

public final class Answer {
    public final String text;
    public final boolean correct;
    public boolean selected;
    public boolean checked;

    /**
     * Other bits of defaultsMask are ignored; with neither bit set, the given selected and checked
     * values are kept.
     */
    public Answer(String ans, boolean correct, boolean selected, boolean checked, int defaultsMask) {
        // bits 4 and 8 fall back to the default false for selected and checked
        if ((defaultsMask & 4) != 0) {
            selected = false;
        }
        if ((defaultsMask & 8) != 0) {
            checked = false;
        }
        this.text = ans;
        this.correct = correct;
        this.selected = selected;
        this.checked = checked;
    }

    public Answer(String ans, boolean correct) {
        // 12 is 4 plus 8, so both flags start false.
        this(ans, correct, false, false, 12);
    }

    public final void setChecked(boolean status) {
        checked = status;
    }

    public final boolean getSelected() {
        return selected;
    }
}
