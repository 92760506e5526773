// Stand-in for TMSDK's ad manager: like the other ad stand-ins it fills every request, with as
// many plain app ads as the position asks for (AD_NUM, one if unset), made from the position type
// and their place in the answer. They offer no download. The ad events it is told of go nowhere.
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
            List<StyleAdEntity> list = new ArrayList<>();
            int count = config.options == null ? 1 : config.options.getInt(AdConfig.AD_KEY.AD_NUM.name(), 1);
            for (int i = 1; i <= count; i++) {
                StyleAdEntity ad = new StyleAdEntity();
                ad.mUniqueKey = config.type + "-" + i;
                ad.mMainTitle = "AD " + i;
                ad.mSubTitle = "Ad " + i + " of position " + config.type;
                ad.mBtnText = "下载";
                ad.mPkgName = "com.tmsdk.ad.p" + config.type + "n" + i;
                ad.mDownloadUrl = "";
                list.add(ad);
            }
            ads.put(config, list);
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
