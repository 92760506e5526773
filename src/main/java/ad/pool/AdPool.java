/*
 * Keeps loaded express ads grouped by placement string and reorders each placement's list so that
 * a favoured ad sits first. addAd first calls removeExpiredAds, which drops ads older than
 * adValidDurationMillis and deletes placements left empty, then appends the new ad. When the
 * placement already held ads, a per-placement mode read from ConfigManager decides the order. Mode
 * 0 sorts by priority with AdPriorityComparator. Mode 1 draws a vendor from TT/QQ weights and
 * moves the first matching ad to the front, or sorts with AdWeightComparator if none matches. Any
 * other mode leaves the list as appended.
 */
package ad.pool;

import app.common.DebugFlags;
import app.config.ConfigManager;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import kotlin.collections.CollectionsKt;

public final class AdPool {
   /**
    * Maps each placement string to its ads in preference order, with index 0 being the ad the
    * ordering logic favours. The lists are mutable so addAd can append, sort and reorder them in
    * place, and the LinkedHashMap keeps placements in first-insertion order when iterated.
    */
   public final Map<String, List<ExpressAd>> adsByPlacement = new LinkedHashMap<String, List<ExpressAd>>();
   /**
    * Read from ConfigManager once, when the pool is built, and converted from minutes to
    * milliseconds; the default 30 gives 30 * 60 * 1000 = 1,800,000 ms.
    */
   public final int adValidDurationMillis = ConfigManager.INSTANCE.getInt("ad_valid_duration_minutes", 30) * 60 * 1000;

   /**
    * Adds one ad and, if its placement already held ads, reorders that placement's list according
    * to the configured mode; the ad's placement string selects both the mode key and the weight
    * keys.
    */
   public final void addAd(ExpressAd ad) {
      // Pruning comes first so that a placement whose ads have all expired is gone from the map.
      // The new ad then starts a fresh list through the branch below instead of being weighed
      // against stale ads.
      this.removeExpiredAds();
      if(!this.adsByPlacement.containsKey(ad.placement)) {
         // A placement's first ad is stored alone, so no mode or weight lookup happens for it.
         this.adsByPlacement.put(ad.placement, CollectionsKt.mutableListOf(new ExpressAd[]{ad}));
      } else {
         List<ExpressAd> ads = this.adsByPlacement.get(ad.placement);
         if(ads != null) {
            ads.add(ad);
         }

         String modeKey;
         // Each family of NEW, OLD and MIDDLE placements shares one mode key; any placement not
         // listed falls through to getcoin_ad_mode.
         switch(ad.placement) {
         case "AD_PLACEMENT_TIGER_PAGE_NEW":
         case "AD_PLACEMENT_TIGER_PAGE_OLD":
         case "AD_PLACEMENT_TIGER_PAGE_MIDDLE":
            modeKey = "tigerpage_ad_mode";
            break;
         case "AD_PLACEMENT_CHECK_IN_NEW":
         case "AD_PLACEMENT_CHECK_IN_OLD":
         case "AD_PLACEMENT_CHECK_IN_MIDDLE":
            modeKey = "checkin_ad_mode";
            break;
         case "AD_PLACEMENT_HOME_PAGE_MIDDLE":
         case "AD_PLACEMENT_HOME_PAGE_NEW":
         case "AD_PLACEMENT_HOME_PAGE_OLD":
            modeKey = "home_ad_mode";
            break;
         case "AD_PLACEMENT_TIGER_MIDDLE":
         case "AD_PLACEMENT_TIGER_NEW":
         case "AD_PLACEMENT_TIGER_OLD":
            modeKey = "tiger_ad_mode";
            break;
         case "AD_PLACEMENT_ALLINONE_MIDDLE":
         case "AD_PLACEMENT_ALLINONE_NEW":
         case "AD_PLACEMENT_ALLINONE_OLD":
            modeKey = "allinone_ad_mode";
            break;
         case "AD_PLACEMENT_ME_PAGE_NEW":
         case "AD_PLACEMENT_ME_PAGE_OLD":
         case "AD_PLACEMENT_ME_PAGE_MIDDLE":
            modeKey = "my_ad_mode";
            break;
         case "AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE":
         case "AD_PLACEMENT_SPLASH_HOME_PAGE_NEW":
         case "AD_PLACEMENT_SPLASH_HOME_PAGE_OLD":
            modeKey = "homesplash_ad_mode";
            break;
         default:
            modeKey = "getcoin_ad_mode";
         }

         // Looked up on every add with default 1, so an unset key selects weighted vendor choice;
         // 0 selects priority ordering and any other value skips reordering.
         int mode = ConfigManager.INSTANCE.getInt(modeKey, 1);
         String modeMessage = "WPExpressAdPool addAd() adPlacement = " + ad.placement + " mode = " + mode;
         if(DebugFlags.DEBUG) {
            Log.i("ExpressAdLog", modeMessage);
         }

         if(mode != 0) {
            // Mode 1: pick a vendor by weighted random and bring its ad to the front
            if(mode == 1) {
               int ttWeight;
               int qqWeight;
               // Weight keys are per placement, and their defaults differ: CHECK_IN_NEW defaults
               // to 10000:0 so TT is always drawn, the tiger-page and splash placements default to
               // 0:1 so QQ is always drawn, and HOME_PAGE_OLD defaults to 6:4. Unlisted placements
               // use the getcoin new keys.
               switch(ad.placement) {
               case "AD_PLACEMENT_TIGER_PAGE_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerpage_ad_weight_new", 0);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerpage_ad_weight_new", 1);
                  break;
               case "AD_PLACEMENT_TIGER_PAGE_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerpage_ad_weight_old", 0);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerpage_ad_weight_old", 1);
                  break;
               case "AD_PLACEMENT_CHECK_IN_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_checkin_ad_weight_new", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_checkin_ad_weight_new", 0);
                  break;
               case "AD_PLACEMENT_CHECK_IN_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_checkin_ad_weight_old", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_checkin_ad_weight_old", 0);
                  break;
               case "AD_PLACEMENT_HOME_PAGE_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_home_ad_weight_middle", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_home_ad_weight_middle", 0);
                  break;
               case "AD_PLACEMENT_TIGER_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_tiger_ad_weight_middle", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_tiger_ad_weight_middle", 0);
                  break;
               case "AD_PLACEMENT_ALLINONE_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_allinone_ad_weight_middle", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_allinone_ad_weight_middle", 0);
                  break;
               case "AD_PLACEMENT_ME_PAGE_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_my_ad_weight_new", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_my_ad_weight_new", 0);
                  break;
               case "AD_PLACEMENT_ME_PAGE_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_my_ad_weight_old", 6);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_my_ad_weight_old", 4);
                  break;
               case "AD_PLACEMENT_HOME_PAGE_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_home_ad_weight_new", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_home_ad_weight_new", 0);
                  break;
               case "AD_PLACEMENT_HOME_PAGE_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_home_ad_weight_old", 6);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_home_ad_weight_old", 4);
                  break;
               case "AD_PLACEMENT_SPLASH_HOME_PAGE_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_homesplash_ad_weight_middle", 0);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_homesplash_ad_weight_middle", 1);
                  break;
               case "AD_PLACEMENT_ALLINONE_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_allinone_ad_weight_new", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_allinone_ad_weight_new", 0);
                  break;
               case "AD_PLACEMENT_ALLINONE_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_allinone_ad_weight_old", 6);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_allinone_ad_weight_old", 4);
                  break;
               case "AD_PLACEMENT_TIGER_PAGE_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_tigerpage_ad_weight_middle", 0);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_tigerpage_ad_weight_middle", 1);
                  break;
               case "AD_PLACEMENT_SPLASH_HOME_PAGE_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_homesplash_ad_weight_new", 0);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_homesplash_ad_weight_new", 1);
                  break;
               case "AD_PLACEMENT_SPLASH_HOME_PAGE_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_homesplash_ad_weight_old", 0);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_homesplash_ad_weight_old", 1);
                  break;
               case "AD_PLACEMENT_TIGER_NEW":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_tiger_ad_weight_new", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_tiger_ad_weight_new", 0);
                  break;
               case "AD_PLACEMENT_TIGER_OLD":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_tiger_ad_weight_old", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_tiger_ad_weight_old", 0);
                  break;
               case "AD_PLACEMENT_ME_PAGE_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_my_ad_weight_middle", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_my_ad_weight_middle", 0);
                  break;
               case "AD_PLACEMENT_CHECK_IN_MIDDLE":
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_checkin_ad_weight_middle", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_checkin_ad_weight_middle", 0);
                  break;
               default:
                  ttWeight = ConfigManager.INSTANCE.getInt("tt_getcoin_ad_weight_new", 10000);
                  qqWeight = ConfigManager.INSTANCE.getInt("qq_getcoin_ad_weight_new", 0);
               }

               // Draws from 1 to ttWeight + qqWeight inclusive; with 6 and 4, draws 1 to 6 (60%)
               // pick TT and draws 7 to 10 (40%) pick QQ. The sum must be positive, since nextInt
               // throws IllegalArgumentException for a bound of zero or less.
               int randomNum = new Random().nextInt(ttWeight + qqWeight) + 1;
               String weightMessage = "WPExpressAdPool addAd() ttWeight = " + ttWeight + " qqWeight = " + qqWeight + " randomNum = " + randomNum;
               if(DebugFlags.DEBUG) {
                  Log.i("ExpressAdLog", weightMessage);
               }

               // Stays null when the list holds no ad from the drawn vendor.
               ExpressAd hitAd = null;
               // Both scans run from the front, so the earliest ad of the drawn vendor is chosen.
               // The debug log inside each loop fires once per candidate examined, not only on a
               // match.
               if(randomNum <= ttWeight) {
                  List<ExpressAd> placementAds = this.adsByPlacement.get(ad.placement);
                  if(placementAds != null) {
                     for(ExpressAd candidate : placementAds) {
                        if(DebugFlags.DEBUG) {
                           Log.i("WPLog", "addAd() hitAd is TT");
                        }

                        if("TT".equals(candidate.vender)) {
                           hitAd = candidate;
                           break;
                        }
                     }
                  }
               } else {
                  List<ExpressAd> placementAds = this.adsByPlacement.get(ad.placement);
                  if(placementAds != null) {
                     for(ExpressAd candidate : placementAds) {
                        if(DebugFlags.DEBUG) {
                           Log.i("WPLog", "addAd() hitAd is QQ");
                        }

                        if("QQ".equals(candidate.vender)) {
                           hitAd = candidate;
                           break;
                        }
                     }
                  }
               }

               String hitMessage = "WPExpressAdPool addAd() hitAD = " + hitAd;
               if(DebugFlags.DEBUG) {
                  Log.i("ExpressAdLog", hitMessage);
               }

               // With no ad of the drawn vendor, the whole list is sorted by vendor weight
               // instead, and the stable sort keeps ads of equal weight in their order. For
               // example, drawing QQ when only TT and unknown-vendor ads are present puts the TT
               // ads first under any positive TT weight.
               if(hitAd == null) {
                  List<ExpressAd> sortedAds = this.adsByPlacement.get(ad.placement);
                  if(sortedAds != null) {
                     CollectionsKt.sortWith(sortedAds, new AdWeightComparator(ttWeight, qqWeight));
                  }

                  List<ExpressAd> sizeAds = this.adsByPlacement.get(ad.placement);
                  Integer size = sizeAds != null ? Integer.valueOf(sizeAds.size()) : null;
                  List<ExpressAd> firstAds = this.adsByPlacement.get(ad.placement);
                  ExpressAd firstAd;
                  String firstVender;
                  // At this point the list holds at least the ad appended above, so get(0) returns
                  // an element.
                  if(firstAds != null && (firstAd = firstAds.get(0)) != null) {
                     firstVender = firstAd.vender;
                  } else {
                     firstVender = null;
                  }

                  String sortMessage = "WPExpressAdPool addAd() 按比重排序 adsMap[adPlacement].size = " + size + "  第一个是：" + firstVender;
                  if(DebugFlags.DEBUG) {
                     Log.i("ExpressAdLog", sortMessage);
                  }
               } else {
                  List<ExpressAd> hitAds = this.adsByPlacement.get(ad.placement);
                  // The hit ad is moved only when it is not already first: remove takes out its
                  // first occurrence and add(0) reinserts it at the front, leaving every other ad
                  // in its previous relative order.
                  if(hitAds == null || hitAds.indexOf(hitAd) != 0) {
                     List<ExpressAd> removeAds = this.adsByPlacement.get(ad.placement);
                     if(removeAds != null) {
                        removeAds.remove(hitAd);
                     }

                     List<ExpressAd> insertAds = this.adsByPlacement.get(ad.placement);
                     if(insertAds != null) {
                        insertAds.add(0, hitAd);
                     }

                     if(DebugFlags.DEBUG) {
                        Log.i("ExpressAdLog", "WPExpressAdPool addAd() adsMap 调整了位置");
                     }
                  }
               }
            }
         } else {
            // Mode 0: order by priority, highest first
            List<ExpressAd> priorityAds = this.adsByPlacement.get(ad.placement);
            // A list of one ad needs no sorting; the comparator puts the highest priority first,
            // and because the sort is stable, ads of equal priority keep their arrival order.
            if(priorityAds != null && priorityAds.size() > 1) {
               CollectionsKt.sortWith(priorityAds, new AdPriorityComparator());
            }
         }
      }

      if(DebugFlags.DEBUG) {
         Log.i("ExpressAdLog", "WPExpressAdPool addAd() End ================================ ");
      }
   }

   /**
    * Removes every ad whose age exceeds adValidDurationMillis and every placement left with no
    * ads; addAd calls it first, and it can also be called on its own.
    */
   public final void removeExpiredAds() {
      Iterator<Map.Entry<String, List<ExpressAd>>> iterator = this.adsByPlacement.entrySet().iterator();

      while(iterator.hasNext()) {
         // With the default 1,800,000 ms, an ad stamped 31 minutes ago is 1,860,000 ms old and is
         // removed, while one stamped exactly 30 minutes ago is kept because the test is strictly
         // greater.
         Map.Entry<String, List<ExpressAd>> entry = iterator.next();
         // Drop ads that were loaded longer ago than the configured validity duration
         CollectionsKt.removeAll(entry.getValue(), ad -> System.currentTimeMillis() - ((ExpressAd)ad).getTimestamp() > this.adValidDurationMillis);
         // Deleting through the iterator avoids a ConcurrentModificationException from changing
         // the map mid-iteration. Dropping empty lists means that, after pruning, containsKey in
         // addAd is true only for placements that still have ads.
         if(entry.getValue().isEmpty()) {
            iterator.remove();
         }
      }
   }
}
