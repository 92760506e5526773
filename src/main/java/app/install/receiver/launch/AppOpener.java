package app.install.receiver.launch;

import app.install.receiver.AppContext;

/**
 * Tells whether an installed app can be opened, that is, has a launcher activity.
 */
public class AppOpener {
    public static final AppOpener helper = new AppOpener();

    public boolean canOpen(String packageName) {
        return packageName != null
                && AppContext.getContext().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
