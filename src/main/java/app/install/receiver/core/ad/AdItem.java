package app.install.receiver.core.ad;

/**
 * An app offered on the wall, with its task and reward. installMode 1 only downloads it.
 */
public class AdItem {
    public String packageName;
    public String appName;
    public String downloadUrl;
    public String taskId;
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String extra;
    public String placementId;
    public double rewardAmount;
    public int installMode;
    public int adType;
    public int adSource;
    public int category;
    public int subCategory;
    public int errorCode;
    public int dialogTheme;
}
