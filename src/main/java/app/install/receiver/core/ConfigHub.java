package app.install.receiver.core;

import app.install.receiver.AppWallConfig;

/**
 * Holds the app wall's layout settings.
 */
public class ConfigHub {
    private static final ConfigHub instance = new ConfigHub();

    public AppWallConfig appWallConfig = new AppWallConfig();

    public static ConfigHub getInstance() {
        return instance;
    }

    public AppWallConfig getAppWallConfig() {
        return appWallConfig;
    }
}
