/*
 * Reads a per-channel remote switch and, when it is on, starts the ad SDKs and hands each ad
 * manager its loaders: a TT loader listed before a Qq one, plus a single TT full-screen video
 * loader for a second reward manager. Both methods share the static flags. initAds repeats the
 * whole setup on each enabled call and is the only one that starts GDTADManager. initAdsOnce
 * rebuilds the double-coin task ids on every call but creates loaders only while initialized is
 * still false, so calling it after initAds builds nothing new.
 */
package app.ads;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import app.config.ConfigManager;
import app.home.fragment.TaskIds;
import app.ads.splash.AdLoader;
import app.ads.splash.SplashAdManager;
import app.ads.reward.RewardVideoAdManager;
import app.ad.interstitial.InterstitialAdManager;
import app.ads.qq.QqInterstitialAdLoader;
import app.ads.qq.QqNativeAdLoader;
import app.ads.qq.QqRewardVideoAdLoader;
import app.ads.qq.QqSplashAdLoader;
import app.ads.tt.PangleAdManager;
import app.ads.tt.TTExpressAdLoader;
import app.ads.tt.TTFullScreenVideoLoader;
import app.ads.tt.TTInterstitialLoader;
import app.ads.tt.TTRewardVideoAdLoader;
import app.ads.tt.TTSplashAdLoader;
import ad.pool.ExpressAdManager;


import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class AdInitializer {

    public static final AdInitializer INSTANCE = new AdInitializer();

    /**
     * Set only at the end of an enabled setup and never cleared here; initAdsOnce reads it to
     * avoid creating the loader lists again.
     */
    public static boolean initialized;

    /**
     * Recomputed from the channel switch on every call of either method, so it can turn false
     * later while initialized stays true.
     */
    public static boolean adEnabled;

    public final void initAds(Context context) {
        boolean enabled;
        // A null context throws before any config is read or any flag is changed.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // The key is the channel name followed by "_1.0.0_ad_enable". A missing key counts as 1,
        // and any other value, such as 0 or 2, disables ads.
        if (ConfigManager.INSTANCE.getInt(ConfigManager.INSTANCE.getChannelName() + "_1.0.0_ad_enable", 1) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        adEnabled = enabled;
        // When ads are disabled nothing is started, no loaders are replaced and initialized keeps
        // its old value.
        if (adEnabled) {
            PangleAdManager.INSTANCE.initSdk(context);
            // Only this method starts GDTADManager; initAdsOnce starts the Pangle SDK alone.
            GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
            SplashAdManager.INSTANCE.setLoaders(CollectionsKt.listOf(new AdLoader[]{new TTSplashAdLoader(context), new QqSplashAdLoader(context)}));
            ExpressAdManager.INSTANCE.setAdLoaders(CollectionsKt.listOf(new ad.pool.AdLoader[]{new TTExpressAdLoader(context, null, 2), new QqNativeAdLoader(context, null, 2)}));
            RewardVideoAdManager.INSTANCE.setAdLoaders(CollectionsKt.listOf(new app.ads.reward.AdLoader[]{new TTRewardVideoAdLoader(context, null, 2), new QqRewardVideoAdLoader(context, null, 2)}));
            InterstitialAdManager.INSTANCE.setLoaders(CollectionsKt.listOf(new app.ad.interstitial.AdLoader[]{new TTInterstitialLoader(context, null, 2), new QqInterstitialAdLoader(context, null, 2)}));
            // This manager comes from the ad.reward.loader package, not the app.ads.reward one
            // above, and receives only the TT full-screen video loader.
            ad.reward.loader.RewardVideoAdManager.INSTANCE.setAdLoaders(CollectionsKt.listOf(new TTFullScreenVideoLoader(context, null, 2)));
            initialized = true;
        }
    }

    public final void initAdsOnce(Context context) {
        boolean enabled;
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (ConfigManager.INSTANCE.getInt(ConfigManager.INSTANCE.getChannelName() + "_1.0.0_ad_enable", 1) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        adEnabled = enabled;
        // This runs before the enable check, so the ids are rebuilt on every call even when ads
        // are off or already set up.
        TaskIds.doubleCoinIds = TaskIds.createDoubleCoinIds();
        // Once either method has finished setup, later calls leave the existing loader lists
        // untouched.
        if (adEnabled && !initialized) {
            PangleAdManager.INSTANCE.initSdk(context);
            SplashAdManager.INSTANCE.setLoaders(CollectionsKt.listOf(new AdLoader[]{new TTSplashAdLoader(context), new QqSplashAdLoader(context)}));
            ExpressAdManager.INSTANCE.setAdLoaders(CollectionsKt.listOf(new ad.pool.AdLoader[]{new TTExpressAdLoader(context, null, 2), new QqNativeAdLoader(context, null, 2)}));
            RewardVideoAdManager.INSTANCE.setAdLoaders(CollectionsKt.listOf(new app.ads.reward.AdLoader[]{new TTRewardVideoAdLoader(context, null, 2), new QqRewardVideoAdLoader(context, null, 2)}));
            InterstitialAdManager.INSTANCE.setLoaders(CollectionsKt.listOf(new app.ad.interstitial.AdLoader[]{new TTInterstitialLoader(context, null, 2), new QqInterstitialAdLoader(context, null, 2)}));
            ad.reward.loader.RewardVideoAdManager.INSTANCE.setAdLoaders(CollectionsKt.listOf(new TTFullScreenVideoLoader(context, null, 2)));
            initialized = true;
        }
    }
}
