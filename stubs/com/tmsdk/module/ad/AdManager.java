// Stand-in for TMSDK's ad manager: every position answers with no ads, and the ad events it is
// told of go nowhere.
package com.tmsdk.module.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdManager {
    public void init() {
    }

    public HashMap<AdConfig, List<StyleAdEntity>> getMultPositionAdByList(List<AdConfig> configs, long timeoutMillis) {
        HashMap<AdConfig, List<StyleAdEntity>> ads = new HashMap<>();
        for (AdConfig config : configs) {
            ads.put(config, new ArrayList<>());
        }
        return ads;
    }

    public void onAdDisplay(StyleAdEntity ad) {
    }

    public void onAdClick(StyleAdEntity ad) {
    }

    public void onAdAppDownloadStart(StyleAdEntity ad) {
    }

    public void onAdAppDownloadSucceed(StyleAdEntity ad, String path) {
    }

    public void onAdAppInstall(StyleAdEntity ad) {
    }

    public void onAdAppActive(StyleAdEntity ad) {
    }
}
