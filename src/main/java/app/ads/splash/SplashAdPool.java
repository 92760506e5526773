/*
 * Keeps splash ads grouped by placement key and decides which ad sits at the front of each
 * placement's list. Each add first purges ads older than the configured validity window. It then
 * either starts a list for an unseen placement or appends to the existing list and reorders it
 * according to "splash_ad_mode". Mode 0 sorts the list by price, highest first. Mode 1 makes a
 * weighted random pick between the TT and QQ vendors and moves that vendor's first ad to index 0,
 * or sorts by vendor weight when the picked vendor has no ad.
 */
package app.ads.splash;

import app.common.DebugFlags;
import app.config.ConfigManager;
import kotlin.comparisons.ComparisonsKt;
import app.util.StringUtils;

import android.util.Log;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class SplashAdPool {
    /**
     * Read once when the pool is constructed, so later config changes don't reach an existing
     * pool; minutes become milliseconds, e.g. the default 30 gives 1,800,000.
     */
    public final int adValidDurationMillis = ConfigManager.getInt("ad_valid_duration_minutes", 30) * 60 * 1000;
    /**
     * Placement key to its ads in priority order, index 0 first; LinkedHashMap keeps placements in
     * insertion order. removeExpiredAds deletes keys whose lists became empty, so after the purge
     * in add any present key maps to a non-empty list.
     */
    public final Map<String, List<AdItem>> adsByPlacement = new LinkedHashMap<>();

    /**
     * Purging before the lookup matters: a placement whose ads have all expired loses its key, so
     * the new ad starts a fresh single-element list instead of being reordered against stale
     * entries.
     */
    public final void add(AdItem adItem) {
        removeExpiredAds();
        String addMessage = "WPSplashAdPool addAd() " + adItem.adPlacement + " " + adItem.vendor;
        if (DebugFlags.DEBUG) {
            Log.i("SplashAdLog", addMessage);
        }
        if (this.adsByPlacement.containsKey(adItem.adPlacement)) {
            List<AdItem> list = this.adsByPlacement.get(adItem.adPlacement);
            if (list != null) {
                list.add(adItem);
            }
            // The mode is read on every add; any value other than 0 or 1 leaves the new ad
            // appended at the end with no reordering.
            int i = ConfigManager.getInt("splash_ad_mode", 1);
            String modeMessage = StringUtils.concat("WPSplashAdPool addAd() mode = ", i);
            if (DebugFlags.DEBUG) {
                Log.i("SplashAdLog", modeMessage);
            }
            if (i == 0) {
                List<AdItem> list2 = this.adsByPlacement.get(adItem.adPlacement);
                if (list2 != null && list2.size() > 1) {
                    // A single-element list skips the sort since its order can't change.
                    CollectionsKt.sortWith(list2, new WeightDescComparator());
                    return;
                }
                return;
            }
            if (i == 1) {
                String str = adItem.adPlacement;
                // The hash-code switch selects per-placement weight keys for the middle, new and
                // old placements; any other string, including one whose hash matches but fails
                // equals, falls back to the "_new" keys with defaults 3 and 300.
                int hashCode = str.hashCode();
                int i2;
                int i3;
                if (hashCode != -933771689) {
                    if (hashCode != 1022999550) {
                        if (hashCode == 1023000709 && str.equals("AD_PLACEMENT_SPLASH_OLD")) {
                            i2 = ConfigManager.getInt("tt_splash_ad_weight_old", 5);
                            i3 = ConfigManager.getInt("qq_splash_ad_weight_old", 5);
                        } else {
                            i2 = ConfigManager.getInt("tt_splash_ad_weight_new", 3);
                            i3 = ConfigManager.getInt("qq_splash_ad_weight_new", 300);
                        }
                    } else if (str.equals("AD_PLACEMENT_SPLASH_NEW")) {
                        i2 = ConfigManager.getInt("tt_splash_ad_weight_new", 1);
                        i3 = ConfigManager.getInt("qq_splash_ad_weight_new", 100);
                    } else {
                        i2 = ConfigManager.getInt("tt_splash_ad_weight_new", 3);
                        i3 = ConfigManager.getInt("qq_splash_ad_weight_new", 300);
                    }
                } else if (str.equals("AD_PLACEMENT_SPLASH_MIDDLE")) {
                    i2 = ConfigManager.getInt("tt_splash_ad_weight_middle", 1);
                    i3 = ConfigManager.getInt("qq_splash_ad_weight_middle", 100);
                } else {
                    i2 = ConfigManager.getInt("tt_splash_ad_weight_new", 3);
                    i3 = ConfigManager.getInt("qq_splash_ad_weight_new", 300);
                }
                String weightMessage = StringUtils.concat("WPSplashAdPool addAd() 重要信息 ttWeight = ", i2, "  qqWeight = ", i3);
                if (DebugFlags.DEBUG) {
                    Log.i("SplashAdLog", weightMessage);
                }
                // Weighted random pick of a vendor; its first ad is moved to the front
                AdItem adItem2 = null;
                // nextInt(n) returns 0..n-1, so adding 1 gives 1..tt+qq and TT wins with
                // probability tt/(tt+qq); e.g. the new-placement defaults 1 and 100 draw from
                // 1..101 and pick TT only on 1. A non-positive sum makes nextInt throw
                // IllegalArgumentException.
                int nextInt = new Random().nextInt(i2 + i3) + 1;
                if (nextInt <= i2) {
                    List<AdItem> list3 = this.adsByPlacement.get(adItem.adPlacement);
                    if (list3 != null) {
                        // The scan stops at the first match, so the earliest-positioned ad of the
                        // drawn vendor is chosen; Intrinsics.areEqual tolerates a null vendor.
                        Iterator<AdItem> it = list3.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AdItem next = it.next();
                            if (Intrinsics.areEqual(next.vendor, "TT")) {
                                adItem2 = next;
                                break;
                            }
                        }
                    }
                } else {
                    List<AdItem> list4 = this.adsByPlacement.get(adItem.adPlacement);
                    if (list4 != null) {
                        Iterator<AdItem> it2 = list4.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            AdItem next2 = it2.next();
                            if (DebugFlags.DEBUG) {
                                Log.i("WPLog", "addAd() hitAd is QQ");
                            }
                            if (Intrinsics.areEqual(next2.vendor, "QQ")) {
                                adItem2 = next2;
                                break;
                            }
                        }
                    }
                }
                String hitMessage = "WPSplashAdPool addAd() hitAD = " + adItem2;
                if (DebugFlags.DEBUG) {
                    Log.i("SplashAdLog", hitMessage);
                }
                // When the drawn vendor has no ad here, the whole list is sorted by vendor weight
                // instead, so the higher-weighted vendor's ads lead regardless of the draw.
                if (adItem2 == null) {
                    List<AdItem> list5 = this.adsByPlacement.get(adItem.adPlacement);
                    if (list5 != null) {
                        CollectionsKt.sortWith(list5, new PlacementWeightComparator(i2, i3));
                    }
                    StringBuilder builder = StringUtils.newBuilder("WPSplashAdPool addAd() 按比重排序 adsMap[adPlacement].size = ");
                    List<AdItem> sizeList = this.adsByPlacement.get(adItem.adPlacement);
                    StringBuilder builder1 = builder.append(sizeList != null ? Integer.valueOf(sizeList.size()) : null)
                            .append("  第一个是：");
                    List<AdItem> firstList = this.adsByPlacement.get(adItem.adPlacement);
                    AdItem firstAd;
                    String firstVendor;
                    // The list just had an ad appended, so get(0) can't run on an empty list here.
                    if (firstList != null && (firstAd = firstList.get(0)) != null) {
                        firstVendor = firstAd.vendor;
                    } else {
                        firstVendor = null;
                    }
                    String sortedMessage = builder1.append(firstVendor).toString();
                    if (DebugFlags.DEBUG) {
                        Log.i("SplashAdLog", sortedMessage);
                        return;
                    }
                    return;
                }
                List<AdItem> list6 = this.adsByPlacement.get(adItem.adPlacement);
                // Only when the picked ad isn't already first is it removed and reinserted at
                // index 0; the other ads keep their relative order, and remove(Object) drops the
                // first equal element, which is the one the scan found.
                if (list6 == null || list6.indexOf(adItem2) != 0) {
                    List<AdItem> list7 = this.adsByPlacement.get(adItem.adPlacement);
                    if (list7 != null) {
                        list7.remove(adItem2);
                    }
                    List<AdItem> list8 = this.adsByPlacement.get(adItem.adPlacement);
                    if (list8 != null) {
                        list8.add(0, adItem2);
                    }
                    if (DebugFlags.DEBUG) {
                        Log.i("SplashAdLog", "WPSplashAdPool addAd() adsMap 调整了位置");
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // A mutable list is required because later adds append and reorder in place; no mode logic
        // runs for a placement's first ad.
        this.adsByPlacement.put(adItem.adPlacement, CollectionsKt.mutableListOf(new AdItem[]{adItem}));
    }

    /**
     * Drops every ad whose age exceeds the validity window and deletes placement keys left empty;
     * removing through the entry iterator avoids a ConcurrentModificationException while walking
     * the map.
     */
    public final void removeExpiredAds() {
        Iterator<Map.Entry<String, List<AdItem>>> it = this.adsByPlacement.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<AdItem>> next = it.next();
            CollectionsKt.removeAll(next.getValue(), new ExpiredAdPredicate());
            if (next.getValue().isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Orders ads by their vendor's weight, highest first, with vendors other than TT and QQ
     * weighing 0 and sorting last. With ttWeight 1 and qqWeight 100, comparing a QQ ad to a TT ad
     * returns 1 - 100 = -99, so the QQ ad comes first.
     */
    public static final class PlacementWeightComparator<T> implements Comparator {
        public final int ttWeight;
        public final int qqWeight;

        @Override
        public int compare(Object t, Object t2) {
            int firstWeight;
            switch (((AdItem) t).vendor) {
                case "TT":
                    firstWeight = this.ttWeight;
                    break;
                case "QQ":
                    firstWeight = this.qqWeight;
                    break;
                default:
                    firstWeight = 0;
                    break;
            }
            int secondWeight;
            switch (((AdItem) t2).vendor) {
                case "TT":
                    secondWeight = this.ttWeight;
                    break;
                case "QQ":
                    secondWeight = this.qqWeight;
                    break;
                default:
                    secondWeight = 0;
                    break;
            }
            // Higher weight first
            return secondWeight - firstWeight;
        }

        public PlacementWeightComparator(int i, int i2) {
            this.ttWeight = i;
            this.qqWeight = i2;
        }
    }

    /**
     * Compares AdItem.price with the arguments swapped so higher prices sort first; prices 5 and 9
     * end up ordered 9 then 5.
     */
    public static final class WeightDescComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T t, T t2) {
            return ComparisonsKt.compareValues(Integer.valueOf(((AdItem) t2).price), Integer.valueOf(((AdItem) t).price));
        }
    }

    /**
     * An inner class so it can read the pool's adValidDurationMillis. Age is the current
     * wall-clock time minus getTime(), and the test is strict: with 30 minutes, an ad 1,800,000 ms
     * old stays and one 1,800,001 ms old is removed.
     */
    private final class ExpiredAdPredicate extends Lambda<Boolean> implements Function1<AdItem, Boolean> {
        ExpiredAdPredicate() {
            super(1);
        }

        @Override
        public Boolean invoke(AdItem adItem) {
            return Boolean.valueOf(System.currentTimeMillis() - adItem.getTime() > ((long) adValidDurationMillis));
        }
    }
}
