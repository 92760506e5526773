package app.install.receiver;

import java.util.HashMap;

/**
 * The entries being downloaded and their listeners, by package name.
 */
public class PrefStore {
    private static final PrefStore instance = new PrefStore();

    public HashMap<String, WallEntry> entries;
    public HashMap<String, AppWallManager.InstallRefreshListener> listeners;

    public static PrefStore getInstance() {
        return instance;
    }
}
