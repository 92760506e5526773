/*
 * Keeps loaded reward ads per placement and reorders a placement's list each time an ad is added,
 * so the head is the preferred ad. Adding first drops expired ads and then appends. Mode 0 sorts
 * by priority. Mode 1 draws TT or QQ by configured weights and moves the first ad of that vender
 * to the front, or sorts by weight when there is none. RewardVideoAdManager also calls
 * removeExpiredAds before reading a list. Its preloadAd checks the head ad against vender-specific
 * lifetimes.
 */
package ad.reward.loader;

import kotlin.jvm.internal.Intrinsics;
import app.common.DebugFlags;
import app.config.ConfigManager;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import kotlin.jvm.functions.Function1;

/**
 * Ads loaded ahead of use, grouped by placement. The head of each list is what loadAd hands out
 * next.
 */
public final class AdPool {
	/**
	 * Read once when the pool is built; the default 30 minutes gives 30*60*1000 = 1,800,000 ms.
	 */
	public final int validDurationMs = ConfigManager.INSTANCE.getInt("ad_valid_duration_minutes", 30) * 60 * 1000;

    /**
     * Insertion-ordered; right after removeExpiredAds, every key left here maps to a list with at
     * least one ad.
     */
    public final Map<String, List<RewardAd>> adsByPlacement = new LinkedHashMap<>();

    public final void addAd3(final RewardAd ad) {
	    if (ad == null) {
		    Intrinsics.checkNotNullParameter(null, "ad");
		    throw null;
	    }

	    // Expiring first can delete this placement's entry, which sends the new ad down the
	    // new-list branch below.
	    removeExpiredAds();
	    final Map<String, List<RewardAd>> ads = adsByPlacement;
	    if (ads.containsKey(ad.adPlacement)) {
		    List<RewardAd> adList_ = ads.get(ad.adPlacement);
            if (adList_ != null) {
	            adList_.add(ad);
            }
            String msg_ = "WPRewardVideoAdPool addAd() ad.adPlacement = " + ad.adPlacement;
            if (msg_ == null) {
	            Intrinsics.checkNotNullParameter(null, "message");
	            throw null;
            }
            if (DebugFlags.enabled) {
                Log.i("VideoAdLog", msg_);
            }

            // Mode 0 sorts by priority and mode 1 uses the weighted draw; with any other value the
            // ad simply stays appended at the end.
            int videoAdMode = ConfigManager.INSTANCE.getInt("video_ad_mode", 1);
        	if(videoAdMode == 0) {
				List<RewardAd> adList = ads.get(ad.adPlacement);
				if (adList != null && adList.size() > 1) {
					// Highest priority first; sortWith is stable, so ads with equal priority keep
					// their arrival order.
					CollectionsKt.sortWith(adList, new PriorityComparator<>());
				}
			} else if(videoAdMode == 1) {
				List<RewardAd> adList = ads.get(ad.adPlacement);
				// A single ad is already the head, so there is nothing to reorder.
				if (adList == null || adList.size() <= 1) {
					return;
				}

				int ttWeight = 0;
				int qqWeight = 0;
        		// Each known placement has its own weight keys and defaults; MIDDLE and NEW
        		// default to 10000 for TT and 0 for QQ.
        		switch(ad.adPlacement) {
        			case "AD_PLACEMENT_REWARD_VIDEO_OLD": {
        				ttWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_old", 1);
        				qqWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_old", 0);
        				break;
        			}
        			case "AD_PLACEMENT_REWARD_VIDEO_MIDDLE": {
        				ttWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_middle", 10000);
        				qqWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_middle", 0);
        				break;
        			}
        			case "AD_PLACEMENT_REWARD_VIDEO_NEW": {
        				ttWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_new", 10000);
        				qqWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_new", 0);
        				break;
        			}
        			// Unknown placements fall back to the OLD weights and defaults.
        			default: {
        				ttWeight = ConfigManager.INSTANCE.getInt("tt_video_ad_weight_old", 1);
        				qqWeight = ConfigManager.INSTANCE.getInt("qq_video_ad_weight_old", 0);
        				if(DebugFlags.enabled) {
        					Log.i("VideoAdLog", "WPRewardVideoAdPool addAd() Exception，走到else里面了！");
        				}
        				break;
        			}
        		}
        		String msg = "WPRewardVideoAdPool addAd() ttWeight = " + ttWeight + " qqWeight = " + qqWeight;
        		if(msg == null) {
			        Intrinsics.checkNotNullParameter(null, "message");
			        throw null;
		        }
        		if(DebugFlags.enabled) {
        			Log.i("VideoAdLog", msg);
        		}
        		
        		// Draws from 1 to ttWeight+qqWeight, and values up to ttWeight pick TT. With
        		// weights 3 and 1, draws 1-3 pick TT and 4 picks QQ. With the defaults 1 and 0,
        		// the draw is always 1. nextInt throws when the sum is not positive.
        		int randomNum = new Random().nextInt(ttWeight + qqWeight) + 1;
        		msg = "WPRewardVideoAdPool addAd() randomNum = " + randomNum;
        		if(msg == null) {
			        Intrinsics.checkNotNullParameter(null, "message");
			        throw null;
		        }
        		if(DebugFlags.enabled) {
        			Log.i("VideoAdLog", msg);
        		}
        		
        		RewardAd hitAd = null;
        		// Takes the first ad of the drawn vender in current list order, which may be the
        		// new ad or an older one.
        		if(randomNum <= ttWeight) {
        			for(RewardAd candidate : adList) {
        				if(Intrinsics.areEqual(candidate.vender, "TT")) {
        					hitAd = candidate;
        					break;
        				}
        			}
        		} else {
        			for(RewardAd candidate : adList) {
        				if(Intrinsics.areEqual(candidate.vender, "QQ")) {
        					hitAd = candidate;
        					break;
        				}
        			}
        		}
        		msg = "WPRewardVideoAdPool addAd() hitAd = " + hitAd;
        		if(msg == null) {
			        Intrinsics.checkNotNullParameter(null, "message");
			        throw null;
		        }
        		if(DebugFlags.enabled) {
        			Log.i("VideoAdLog", msg);
        		}

        		// No ad of the drawn vender: sorting by weight puts the vender with the larger
        		// weight first.
        		if(hitAd == null) {
        			// 把list按比重重新排序
        			List<RewardAd> adList1 = ads.get(ad.adPlacement);
        			if(adList1 != null) {
        				CollectionsKt.sortWith(adList1, new WeightComparator<>(ttWeight, qqWeight));
        			}
        			if(DebugFlags.enabled) {
	        			Log.i("VideoAdLog", "WPRewardVideoAdPool addAd() 按比重重新排序");
	        		}
        		} else {
		        	// 把命中的App往前放
		        	List<RewardAd> currentList = ads.get(ad.adPlacement);
		        	// The hit ad already leads, so nothing moves.
		        	if(currentList != null && currentList.indexOf(hitAd) == 0) {
		        		return;
		        	}
		        	// remove(Object) drops the first matching element, which is then reinserted at
		        	// index 0; the other ads keep their relative order.
		        	List<RewardAd> adList2 = ads.get(ad.adPlacement);
					if(adList2 != null) {
						adList2.remove(hitAd);
					}
					List<RewardAd> adList3 = ads.get(ad.adPlacement);
		        	if(adList3 != null) {
		        		adList3.add(0, hitAd);
		        	}
		        	if(DebugFlags.enabled) {
		        		Log.i("VideoAdLog", "WPRewardVideoAdPool addAd() 把命中的App往前放");
		        	}
		        }
			}

	    } else {
            // The first ad for a placement starts a new mutable one-item list with no reordering.
            ads.put(ad.adPlacement, CollectionsKt.mutableListOf(new RewardAd[]{ad}));
    	}
    }

    /**
     * Drops ads older than the pool-wide validDurationMs from every list and removes placements
     * left empty; the vender-specific lifetimes in preloadAd play no part here.
     */
    public final void removeExpiredAds() {
    	// An explicit iterator is used so map entries can be removed while looping.
    	Iterator<Map.Entry<String, List<RewardAd>>> iterator = adsByPlacement.entrySet().iterator();
    	while (iterator.hasNext()) {
    		Map.Entry<String, List<RewardAd>> entry = iterator.next();
    		CollectionsKt.removeAll(entry.getValue(), new Function1() {
                @Override
                public Object invoke(final Object value) {
                    RewardAd ad = (RewardAd) value;
                    if (ad == null) {
	                	Intrinsics.checkNotNullParameter(null, "ad");
	                	throw null;
	                }
	                // Only strictly older ads expire; an ad exactly validDurationMs old stays.
	                return System.currentTimeMillis() - ad.getTimestamp() > validDurationMs;
                }
            });
    		if(entry.getValue().isEmpty()) {
                iterator.remove();
            }
    	}
    }

}
