/*
 * Keeps loaded interstitial ads grouped by placement string and decides which ad sits at the head
 * of each list. addAd first purges ads older than validDurationMillis, destroying them. It then
 * appends the new ad and, depending on the placement's configured mode, either sorts the list by
 * weight or moves a randomly drawn TT or QQ ad to the front. isAdValid reads only that head ad, so
 * its answer depends on the order addAd leaves behind, while chooseVendor repeats the mode and
 * weight lookup without touching the pool. All shared state is the adsByPlacement map, used
 * without any locking.
 */
package app.ad.interstitial;

import app.ads.qq.PlacementIds;
import app.ads.tt.PangleAdManager;
import app.common.DebugFlags;
import app.config.ConfigManager;
import kotlin.comparisons.ComparisonsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AdPool {
    /**
     * The config value is in minutes and is converted to milliseconds once, when the pool is
     * built; the default 30 gives 30 * 60 * 1000 = 1,800,000 ms. It drives removeExpiredAds and is
     * the fallback duration in isAdValid.
     */
    public final int validDurationMillis = ConfigManager.INSTANCE.getInt("ad_valid_duration_minutes", 30) * 60 * 1000;
    
    /**
     * Insertion-ordered map from placement to its ads. removeExpiredAds drops keys whose list
     * becomes empty, so a present key normally holds at least one ad, and index 0 is the ad
     * isAdValid judges.
     */
    public final Map<String, List<BaseAd>> adsByPlacement = new LinkedHashMap<>();
    
    /**
     * Add an ad to the pool
     */
    public final void addAd(BaseAd ad) {
        if (ad == null) {
            Intrinsics.checkNotNullParameter(null, "ad");
            throw null;
        }
        
        // Clean up expired ads
        removeExpiredAds();
        
        // Get or create list for this adPlacement
        List<BaseAd> adList;
        if (adsByPlacement.containsKey(ad.adPlacement)) {
            adList = adsByPlacement.get(ad.adPlacement);
            if (adList != null) {
                // Appended at the end; adding the same ad twice leaves it in the list twice.
                adList.add(ad);
            }
        } else {
            // First ad for the placement: a one-element list is already ordered, so the method
            // returns before the log and the reordering.
            adList = CollectionsKt.mutableListOf(new BaseAd[]{ad});
            adsByPlacement.put(ad.adPlacement, adList);
            return;
        }
        
        String msg = (new StringBuilder("WPInterstitialAdPool addAd() Start adPlacement = ")).append(ad.adPlacement).toString();
        if (msg == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        
        if (DebugFlags.enabled) {
            Log.i("InterstitialLog", msg);
        }
        
        // Stays 0 for any placement outside the three groups, so unknown placements are always
        // priority-sorted. Each group reads its own key with default 1, and modes other than 0 and
        // 1 leave the list in insertion order.
        int mode = 0;
        String adPlacement = ad.adPlacement;
        switch (adPlacement) {
            case "AD_PLACEMENT_DONE_PAGE_OLD":
            case "AD_PLACEMENT_DONE_PAGE_NEW":
            case "AD_PLACEMENT_DONE_PAGE_MIDDLE":
                mode = ConfigManager.INSTANCE.getInt("donepage_ad_mode", 1);
                break;
            case "AD_PLACEMENT_HOME_BACK_OLD":
            case "AD_PLACEMENT_HOME_BACK_NEW":
            case "AD_PLACEMENT_HOME_BACK_MIDDLE":
                mode = ConfigManager.INSTANCE.getInt("homeback_ad_mode", 1);
                break;
            case "AD_PLACEMENT_TIGERDONE_PAGE_OLD":
            case "AD_PLACEMENT_TIGERDONE_PAGE_NEW":
            case "AD_PLACEMENT_TIGERDONE_PAGE_MIDDLE":
                mode = ConfigManager.INSTANCE.getInt("tigerdone_ad_mode", 1);
                break;
        }
        
        switch (mode) {
            case 0:
                // Sort by priority
                List<BaseAd> priorityList = adsByPlacement.get(ad.adPlacement);
                if (priorityList != null && priorityList.size() > 1) {
                    // Sorts in place, highest weight first; see AdPriorityComparator.
                    CollectionsKt.sortWith(priorityList, new AdPriorityComparator());
                }
                break;
            case 1:
                List<BaseAd> weightList = adsByPlacement.get(ad.adPlacement);
                // With one ad or none there is nothing to choose between.
                if (weightList == null || weightList.size() <= 1) {
                    return;
                }
                int ttWeight = 0;
                int qqWeight = 0;
                String adPlacementW = ad.adPlacement;
                switch (adPlacementW) {
                    case "AD_PLACEMENT_DONE_PAGE_OLD":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_donepage_ad_weight_old", 7);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_donepage_ad_weight_old", 3);
                        break;
                    case "AD_PLACEMENT_DONE_PAGE_NEW":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_donepage_ad_weight_new", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_donepage_ad_weight_new", 0);
                        break;
                    case "AD_PLACEMENT_DONE_PAGE_MIDDLE":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_donepage_ad_weight_middle", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_donepage_ad_weight_middle", 0);
                        break;
                    case "AD_PLACEMENT_HOME_BACK_OLD":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_old", 7);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_old", 3);
                        break;
                    case "AD_PLACEMENT_HOME_BACK_NEW":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_new", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_new", 0);
                        break;
                    case "AD_PLACEMENT_HOME_BACK_MIDDLE":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_middle", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_middle", 0);
                        break;
                    case "AD_PLACEMENT_TIGERDONE_PAGE_OLD":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerdone_ad_weight_old", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_weight_old", 1);
                        break;
                    case "AD_PLACEMENT_TIGERDONE_PAGE_NEW":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerdone_ad_weight_new", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_weight_new", 1);
                        break;
                    case "AD_PLACEMENT_TIGERDONE_PAGE_MIDDLE":
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerdone_ad_weight_middle", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_weight_middle", 1);
                        break;
                    default:
                        ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_new", 10000);
                        qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_new", 0);
                        break;
                }
                
                Random wr = new Random();
                // nextInt(tt + qq) yields 0..tt+qq-1, and adding 1 gives 1..tt+qq, so TT wins in
                // tt of every tt+qq draws. With 7 and 3, draws 1..7 pick TT and 8..10 pick QQ,
                // which is 70%; with qq 0, TT always wins. The sum must be positive, because
                // nextInt rejects a bound of zero or less.
                boolean isTT = wr.nextInt(ttWeight + qqWeight) + 1 <= ttWeight;
                BaseAd targetAd = null;
                if (isTT) {
                    // Takes the first ad of the drawn vendor in the current order. If the list
                    // holds none, targetAd stays null and the list is left unchanged, even when
                    // the other vendor leads.
                    for (BaseAd wa : weightList) {
                        if (Intrinsics.areEqual(wa.vender, "TT")) {
                            targetAd = wa;
                            break;
                        }
                    }
                } else {
                    for (BaseAd wa : weightList) {
                        if (Intrinsics.areEqual(wa.vender, "QQ")) {
                            targetAd = wa;
                            break;
                        }
                    }
                }

                if (targetAd != null) {
                    List<BaseAd> currList = adsByPlacement.get(ad.adPlacement);
                    // Brings the chosen ad to index 0 by removing its first occurrence and
                    // reinserting it at the front; the other ads keep their relative order. This
                    // is skipped when it already leads.
                    if (currList == null || currList.indexOf(targetAd) != 0) {
                        List<BaseAd> removeList = adsByPlacement.get(ad.adPlacement);
                        if (removeList != null) removeList.remove(targetAd);
                        
                        List<BaseAd> addList = adsByPlacement.get(ad.adPlacement);
                        if (addList != null) addList.add(0, targetAd);
                    }
                }
                break;
        }
    }
    
    /**
     * Check if an ad is valid for showing
     */
    public final boolean isAdValid(String adPlacement, String vender) {
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        }
        
        if (vender == null) {
            Intrinsics.checkNotNullParameter(null, "vender");
            throw null;
        }
        
        List<BaseAd> adList = adsByPlacement.get(adPlacement);
        if (adList == null || adList.isEmpty()) {
            return false;
        }

        // Only the head ad is examined; a later ad of the requested vendor does not make the
        // placement valid.
        BaseAd targetAd = adList.iterator().next();
        
        int vDuration;
        // The case labels are the String.hashCode values of "QQ" and "TT", and equals confirms the
        // match because other strings can share a hash. The defaults give QQ 45 minutes =
        // 2,700,000 ms and TT 60 minutes = 3,600,000 ms, while any other vendor uses
        // validDurationMillis.
        switch(vender.hashCode()) {
            case 2592:
                if (vender.equals("QQ")) {
                    vDuration = ConfigManager.INSTANCE.getInt("qq_ad_valid_duration_minutes", 45) * 60 * 1000;
                    break;
                }
                vDuration = validDurationMillis;
                break;
            case 2688:
                if (vender.equals("TT")) {
                    vDuration = ConfigManager.INSTANCE.getInt("tt_ad_valid_duration_minutes", 60) * 60 * 1000;
                    break;
                }
                vDuration = validDurationMillis;
                break;
            default:
                vDuration = validDurationMillis;
                break;
        }
        
        // True only when the head ad's vendor equals the requested one and its age is strictly
        // below the vendor's duration. No purge runs here, and removeExpiredAds uses
        // validDurationMillis only from addAd. So with the defaults, a TT head ad between 30 and
        // 60 minutes old counts as valid until the next addAd removes it.
        return Intrinsics.areEqual(vender, targetAd.vender) && (System.currentTimeMillis() - targetAd.loadTime) < vDuration;
    }
    
    /**
     * Choose the ad vendor for a placement, by configured weights or by vendor priority.
     */
    public final String chooseVendor(String adPlacement) {
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        }
        
        // Same grouping as in addAd; a placement outside the groups keeps mode 0 and goes to the
        // priority branch.
        int mode = 0;
        switch (adPlacement) {
            case "AD_PLACEMENT_DONE_PAGE_OLD":
            case "AD_PLACEMENT_DONE_PAGE_NEW":
            case "AD_PLACEMENT_DONE_PAGE_MIDDLE":
                mode = ConfigManager.INSTANCE.getInt("donepage_ad_mode", 1);
                break;
            case "AD_PLACEMENT_HOME_BACK_OLD":
            case "AD_PLACEMENT_HOME_BACK_NEW":
            case "AD_PLACEMENT_HOME_BACK_MIDDLE":
                mode = ConfigManager.INSTANCE.getInt("homeback_ad_mode", 1);
                break;
            case "AD_PLACEMENT_TIGERDONE_PAGE_OLD":
            case "AD_PLACEMENT_TIGERDONE_PAGE_NEW":
            case "AD_PLACEMENT_TIGERDONE_PAGE_MIDDLE":
                mode = ConfigManager.INSTANCE.getInt("tigerdone_ad_mode", 1);
                break;
        }
                
        // Any nonzero mode takes the weighted branch here, whereas addAd reorders only for mode 1.
        if (mode != 0) {
            int ttWeight = 0;
            int qqWeight = 0;
            switch (adPlacement) {
                case "AD_PLACEMENT_DONE_PAGE_OLD":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_donepage_ad_weight_old", 7);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_donepage_ad_weight_old", 3);
                    break;
                case "AD_PLACEMENT_DONE_PAGE_NEW":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_donepage_ad_weight_new", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_donepage_ad_weight_new", 0);
                    break;
                case "AD_PLACEMENT_DONE_PAGE_MIDDLE":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_donepage_ad_weight_middle", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_donepage_ad_weight_middle", 0);
                    break;
                case "AD_PLACEMENT_HOME_BACK_OLD":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_old", 7);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_old", 3);
                    break;
                case "AD_PLACEMENT_HOME_BACK_NEW":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_new", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_new", 0);
                    break;
                case "AD_PLACEMENT_HOME_BACK_MIDDLE":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_middle", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_middle", 0);
                    break;
                case "AD_PLACEMENT_TIGERDONE_PAGE_OLD":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerdone_ad_weight_old", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_weight_old", 1);
                    break;
                case "AD_PLACEMENT_TIGERDONE_PAGE_NEW":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerdone_ad_weight_new", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_weight_new", 1);
                    break;
                case "AD_PLACEMENT_TIGERDONE_PAGE_MIDDLE":
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerdone_ad_weight_middle", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerdone_ad_weight_middle", 1);
                    break;
                default:
                    ttWeight = ConfigManager.INSTANCE.getInt("tt_homeback_ad_weight_new", 10000);
                    qqWeight = ConfigManager.INSTANCE.getInt("qq_homeback_ad_weight_new", 0);
                    break;
            }
            // Same draw as in addAd, with 7 and 3 giving TT 70% of the time. The generator is
            // seeded with the current time, so two calls within the same millisecond give the same
            // answer.
            Random random = new Random(System.currentTimeMillis());
            if (random.nextInt(ttWeight + qqWeight) + 1 <= ttWeight) {
                return "TT";
            }
            return "QQ";
        } else {
            // TT priority >= QQ
            int ttPriority = PangleAdManager.INSTANCE.getAdPriority(adPlacement);
            int qqPriority = PlacementIds.INSTANCE.getPriority(adPlacement);
            return ttPriority >= qqPriority ? "TT" : "QQ";
        }
    }
    
    /**
     * Remove expired interstitial ads
     */
    public final void removeExpiredAds() {
        // An explicit iterator lets empty entries be removed during traversal without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, List<BaseAd>>> iterator = adsByPlacement.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<String, List<BaseAd>> entry = iterator.next();
            // Drops every ad the filter flags, and the filter destroys each one as it is flagged.
            CollectionsKt.removeAll(entry.getValue(), new ExpiredAdFilter());
            
            // Removing empty lists keeps addAd's containsKey branch meaning that the placement
            // still has ads.
            if (entry.getValue().isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * The filter returns true for an ad older than validDurationMillis. It also calls destroy() on
     * that ad before it is dropped from the pool.
     */
    private final class ExpiredAdFilter extends Lambda implements Function1 {
        /**
         * Arity 1 for the Kotlin Lambda base, matching the single ad passed to invoke.
         */
        public ExpiredAdFilter() {
            super(1);
        }
        
        @Override
        public Object invoke(Object obj) {

            BaseAd ad = (BaseAd)obj;
            if (ad == null) {
               Intrinsics.checkNotNullParameter(null, "ad");
               throw null;
            }
            
            // The comparison is strict, so an ad exactly validDurationMillis old is kept. This is
            // an inner class, so it reads the enclosing pool's value.
            boolean isExpired = System.currentTimeMillis() - ad.getLoadTime() > validDurationMillis;

            if (isExpired) {
               // Destroyed here, before removeAll takes it out of the list.
               ad.destroy();
            }
         
            return isExpired;
        }
    }
    
    /**
     * Orders ads by weight, highest first, by passing b before a to compareValues. With weights 3
     * and 5, compare(ad3, ad5) = compareValues(5, 3) > 0, so the weight-5 ad comes first. Equal
     * weights compare as 0, and sortWith is stable, so such ads keep their insertion order.
     */
    public static final class AdPriorityComparator<T> implements Comparator<T> {
        
        @Override
        public final int compare(T a, T b) {
            return ComparisonsKt.compareValues(((BaseAd)b).weight, ((BaseAd)a).weight);
        }
    }
}
