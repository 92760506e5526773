/*
 * Task categories, each with an integer code; UNKNOWN uses -1 instead of a positive code.
 */
package app.home.fragment;

public enum TaskCategory {
    LIFE_CYCLE(1),
    EVERY_DAY(2),
    RANDOM_COINS(3),
    STEP_DRAW_COINS(4),
    SIGN(5),
    INVITE_FRIENDS(6),
    NEWER_RED_PAPER(7),
    RESIDENT(8),
    UNKNOWN(-1);
    
    public final int code;

    private TaskCategory(int code) {
        this.code = code;
    }
}
