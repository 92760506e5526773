package app.common;

import android.util.Log;

public final class DebugFlags {
    public static final DebugFlags instance = new DebugFlags();

    /**
     * Gates all ad callback logging; while false, those Log calls are skipped.
     */
    public static boolean enabled = false;

    /**
     * The same flag under the names the callers read; nothing sets any of them.
     */
    public static boolean isDebug = enabled, DEBUG = enabled, ENABLED = enabled, logEnabled = enabled,
            isDebugEnabled = enabled;

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
