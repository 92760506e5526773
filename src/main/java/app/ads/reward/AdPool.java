/*
 * Caches loaded reward ads per placement until the manager hands them out, and drops ones older
 * than a configured lifetime. addAd first purges expired ads, then appends the new ad and reorders
 * its placement's list by the video_ad_mode setting, either by priority or by a weighted random
 * vendor choice. The manager takes ads from the front of each list, so this order decides which ad
 * is served next. removeExpiredAds also drops placements whose list becomes empty.
 */
package app.ads.reward;

import app.common.DebugFlags;
import app.config.ConfigManager;

import android.util.Log;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdPool {
    /**
     * Ads keyed by placement; a list's order is the serving order, and index 0 goes out first.
     */
    public final Map<String, List<AdItem>> ads = new LinkedHashMap<>();

    /**
     * 广告有效时长，单位为毫秒
     */
    public final int validDurationMs = ConfigManager.INSTANCE.getInt("ad_valid_duration_minutes", 30) * 60 * 1000;

    public final void addAd(AdItem ad) {
        // Because the purge runs before the lookup, a placement whose ads have all expired is
        // treated as new and gets a fresh single-item list.
        removeExpiredAds();
        if (ads.containsKey(ad.placement)) {
            List<AdItem> list = ads.get(ad.placement);
            if (list != null) {
                list.add(ad);
            }
            String message1 = "WPRewardVideoAdPool addAd() ad.adPlacement = " + ad.placement;
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", message1);
            }

            // Mode 0 sorts by priority and mode 1 picks a vendor by weight; with any other value
            // the new ad just stays at the end of the list.
            int videoAdMode = ConfigManager.INSTANCE.getInt("video_ad_mode", 1);
            if (videoAdMode != 0) {
                if (videoAdMode == 1) {
                    List<AdItem> list2 = ads.get(ad.placement);
                    if (list2 != null && list2.size() > 1) {
                        int ttVideoAdWeight = 0;
                        int qqVideoAdWeight = 0;
                        String key = ad.placement;
                        // Each branch tests the hash and then equals on the same key, so only the
                        // exact placement string selects its weight pair; any other placement
                        // falls back to the old-placement weights.
                        int hashCode = key.hashCode();
                        if (hashCode == -234236318 && key.equals("AD_PLACEMENT_REWARD_VIDEO_NEW")) {
                            ttVideoAdWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_new", 10000);
                            qqVideoAdWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_new", 0);
                        } else if (hashCode == -234235159 && key.equals("AD_PLACEMENT_REWARD_VIDEO_OLD")) {
                            ttVideoAdWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_old", 1);
                            qqVideoAdWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_old", 0);
                        } else if (hashCode == 1162273139 && key.equals("AD_PLACEMENT_REWARD_VIDEO_MIDDLE")) {
                            ttVideoAdWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_middle", 10000);
                            qqVideoAdWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_middle", 0);
                        } else {
                            ttVideoAdWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_old", 1);
                            qqVideoAdWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_old", 0);
                            if (DebugFlags.enabled) {
                                Log.i("VideoAdLog", "WPRewardVideoAdPool addAd() Exception，走到else里面了！");
                            }
                        }

                        String str;

                        str = "WPRewardVideoAdPool addAd() ttWeight = " + ttVideoAdWeight + " qqWeight = " + qqVideoAdWeight;
                        if (DebugFlags.enabled) {
                            Log.i("VideoAdLog", str);
                        }

                        // Draws from 1 to tt + qq: with tt = 3 and qq = 1, values 1-3 pick TT and
                        // 4 picks QQ, a 75% share for TT; the weight sum must be positive because
                        // nextInt rejects a bound of zero or less.
                        int randomNum = new Random().nextInt(ttVideoAdWeight + qqVideoAdWeight) + 1;

                        str = "WPRewardVideoAdPool addAd() randomNum = " + randomNum;
                        if (DebugFlags.enabled) {
                            Log.i("VideoAdLog", str);
                        }

                        String vender = randomNum <= ttVideoAdWeight ? "TT" : "QQ";

                        List<AdItem> adList = ads.get(ad.placement);
                        AdItem hitAd = null;

                        if (adList != null) {
                            // Takes the first ad of the drawn vendor in the current list order.
                            for (AdItem adItem : adList) {
                                if (Intrinsics.areEqual(adItem.vender, vender)) {
                                    hitAd = adItem;
                                    break;
                                }
                            }
                        }

                        str = "WPRewardVideoAdPool addAd() hitAd = " + hitAd;
                        if (DebugFlags.enabled) {
                            Log.i("VideoAdLog", str);
                        }

                        // If the drawn vendor has no ad here, the list is instead sorted so that
                        // the vendor with the larger weight comes first.
                        if (hitAd == null) {
                            List<AdItem> mutableList = ads.get(ad.placement);
                            if (mutableList != null) {
                                CollectionsKt.sortWith(mutableList, new WeightComparator<Object>(ttVideoAdWeight, qqVideoAdWeight));
                            }
                            if (DebugFlags.enabled) {
                                Log.i("VideoAdLog", "WPRewardVideoAdPool addAd() 按比重重新排序");
                            }
                        } else {
                            List<AdItem> currentList = ads.get(ad.placement);
                            if (currentList != null && currentList.indexOf(hitAd) == 0) {
                                return;
                            }

                            // Removing and then inserting at 0 moves the hit ad to the front while
                            // the other ads keep their relative order.
                            List<AdItem> list3 = ads.get(ad.placement);
                            if (list3 != null) {
                                list3.remove(hitAd);
                            }

                            List<AdItem> list4 = ads.get(ad.placement);
                            if (list4
                                    != null) {
                                list4.add(0, hitAd);
                            }
                            if (DebugFlags.enabled) {
                                Log.i("VideoAdLog", "WPRewardVideoAdPool addAd() 把命中的App往前放");
                            }
                        }
                    }
                }
            } else {
                List<AdItem> sortList = ads.get(ad.placement);
                if (sortList != null && sortList.size() > 1) {
                    CollectionsKt.sortWith(sortList, new PriorityComparator<Object>());
                }
            }
        } else {
            // First ad for this placement; the list must be mutable because later adds append to
            // it and the manager removes from it.
            this.ads.put(ad.placement, CollectionsKt.mutableListOf(ad));
        }
    }

    /**
     * The manager also calls this before taking an ad, so the ad it serves is within the lifetime
     * at that moment.
     */
    public final void removeExpiredAds() {
        Iterator<Map.Entry<String, List<AdItem>>> itor = this.ads.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry<String, List<AdItem>> entry = itor.next();
            CollectionsKt.removeAll(entry.getValue(), new ExpiredAdFilter());
            // Dropping emptied entries keeps every list in the map non-empty, which the manager's
            // remove(0) relies on.
            if (entry.getValue().isEmpty()) {
                itor.remove();
            }
        }
    }

    // 超过有效时长的广告视为过期
    private final class ExpiredAdFilter extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            AdItem ad = (AdItem) obj;
            // Strictly greater, so an ad whose age equals validDurationMs is kept; with the
            // 1,800,000 ms default, an ad loaded 1,800,001 ms ago is removed.
            return System.currentTimeMillis() - ad.getTimestamp() > AdPool.this.validDurationMs;
        }

        public ExpiredAdFilter() {
            super(1);
        }
    }

    /**
     * Orders ads by descending priority: the two priorities are passed to compareValues swapped,
     * so priority 3 sorts before priority 1.
     */
    private static final class PriorityComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T t, T t2) {
            return ComparisonsKt.compareValues(Integer.valueOf(((AdItem) t2).priority), Integer.valueOf(((AdItem) t).priority));
        }
    }

    // 按厂商权重从大到小排序
    private static final class WeightComparator<T> implements Comparator<T> {
        private final int ttWeight;
        private final int qqWeight;

        public WeightComparator(int ttWeight, int qqWeight) {
            this.ttWeight = ttWeight;
            this.qqWeight = qqWeight;
        }

        @Override
        public int compare(T left, T right) {
            int compareLeft = 0;

            String key = ((AdItem) left).vender;

            switch (key.hashCode()) {
                case 2592:
                    if (key.equals("QQ")) {
                        compareLeft = qqWeight;
                        break;
                    }
                    break;
                case 2688:
                    if (key.equals("TT")) {
                        compareLeft = ttWeight;
                        break;
                    }
                    break;
            }

            key = ((AdItem) right).vender;

            switch (key.hashCode()) {
                case 2592:
                    if (key.equals("QQ")) {
                        // Returns right weight minus left weight, so larger weights sort first,
                        // and a vendor other than TT or QQ counts as 0; with tt = 10000 and qq =
                        // 0, comparing TT to QQ gives 0 - 10000, which puts TT ahead.
                        return qqWeight - compareLeft;
                    }
                    break;
                case 2688:
                    if (key.equals("TT")) {
                        return ttWeight - compareLeft;
                    }
                    break;
            }
            return 0 - compareLeft;
        }
    }
}
