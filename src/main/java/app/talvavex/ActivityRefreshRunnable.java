/*
 * When run, dismisses the progress dialog of the activity held by the given share callback.
 */
package app.talvavex;

public final class ActivityRefreshRunnable implements Runnable {
    public ActivityRefreshRunnable(final WeChatImageShareCallback owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.activity.dismissProgressDialog();
    }

    public final WeChatImageShareCallback owner;
}
