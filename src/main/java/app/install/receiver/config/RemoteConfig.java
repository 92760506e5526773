package app.install.receiver.config;

/**
 * The SDK's remote settings. enabled 0 turns ad fetching off; fileUrl names a newer TMSDK data
 * file, fetched when repFlag is set and repDate is newer than the one fetched last.
 */
public class RemoteConfig {
    public int enabled = 1;
    public int prefetchSize;
    public int prefetchDelay;
    public int prefetchRetry;
    public int adNum = 3;
    public int timeoutSeconds = 5;
    public int cacheMinutes = 30;
    public int randomPercent;
    public String fileUrl;
    public boolean repFlag;
    public long repDate;
}
