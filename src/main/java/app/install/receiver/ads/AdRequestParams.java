package app.install.receiver.ads;

import java.io.Serializable;

/**
 * The app an interstitial offers: its pictures, texts, package and where to download it.
 */
public class AdRequestParams implements Serializable {
    public String imageUrl;
    public String icon;
    public String appName;
    public String desc;
    public String pkgName;
    public String downloadUrl;
}
