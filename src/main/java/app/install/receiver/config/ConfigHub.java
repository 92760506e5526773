package app.install.receiver.config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the SDK's remote settings; a newer set replaces the whole of the old one.
 */
public class ConfigHub {
    public static final ConfigHub config = new ConfigHub();

    public final AtomicReference<RemoteConfig> remote = new AtomicReference<>(new RemoteConfig());

    public RemoteConfig getConfig() {
        return remote.get();
    }

    public static class Holder {
        public static final ConfigHub instance = config;
    }
}
