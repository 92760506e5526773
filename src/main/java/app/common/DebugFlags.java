package app.common;

public final class DebugFlags {
    public static final DebugFlags instance = new DebugFlags();

    /**
     * Gates all ad callback logging; while false, those Log calls are skipped.
     */
    public static boolean enabled = false;
}
