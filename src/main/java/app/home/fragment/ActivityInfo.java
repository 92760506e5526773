/*
 * Holds a level, count, title and flags for one activity entry. The constructor rejects a null
 * title through the Kotlin null check, and afterwards only the title field can change.
 */
package app.home.fragment;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityInfo {
    public final int count;
    public final int flags;
    public String activityTitle;
    public final int level;

    public ActivityInfo(int level, int count, String activityTitle, int flags) {
        if (activityTitle == null) {
            Intrinsics.checkNotNullParameter(null, "activityTitle");
            throw null;
        }
        this.level = level;
        this.count = count;
        this.activityTitle = activityTitle;
        this.flags = flags;
    }
}
