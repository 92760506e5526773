/*
 * Holds a process-wide static level value, starting at 1, with a singleton holder.
 */
package app.common;

public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public static int level = 1;
}
