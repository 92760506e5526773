package tracker;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the packages whose install the SDK saw.
 */
public class InstallTracker {
    public static final InstallTracker instance = new InstallTracker();

    public final Set<String> installed = ConcurrentHashMap.newKeySet();

    public void onInstalled(String packageName) {
        installed.add(packageName);
    }
}
