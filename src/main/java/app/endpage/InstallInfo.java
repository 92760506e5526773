package app.endpage;

/**
 * What an install watch knows of the awaited app: selfAd marks an app the wall itself offers.
 */
public class InstallInfo {
    public boolean selfAd;
}
