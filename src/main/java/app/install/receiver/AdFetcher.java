package app.install.receiver;

import app.install.receiver.config.ConfigHub;
import app.install.receiver.config.RemoteConfig;
import app.install.receiver.ads.AdRequestParams;

import app.install.receiver.AdRequest;

import app.endpage.AdInfo;
import app.imageloader.AppInfo;
import app.util.CollectionUtils;
import app.imageloader.ThreadUtils;
import app.install.receiver.AppContext;
import app.install.receiver.DeviceIdUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pw.us.Setting;
import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.SubmitResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdFetcher {
    public AdManager adManager;
    public String accountId;
    public String loginKey;
    public CoinManager coinManager;
    public static class FetcherHolder
    {
        public static AdFetcher instance = new AdFetcher();

    }

    public AdFetcher()
    {
    }

    public AdBatch fetchAds(Context context, final Setting setting, int type, int num, boolean checkServer)
    {
        RemoteConfig rc = ConfigHub.Holder.instance.getConfig();
        if(rc != null && rc.enabled == 0)
            return null;
        if(!PrefetchTask.initialized)
            return null;
        final AdBatch batch = new AdBatch();
        batch.valid = false;
        try
        {
            rc = ConfigHub.Holder.instance.getConfig();
            if(rc != null)
            {
                int j = rc.prefetchSize;
                int k = rc.prefetchDelay;
                int l = rc.prefetchRetry;
            }
        }
        catch(Throwable t) { }
        accountId = AppInfo.getAccountId(context);
        loginKey = DeviceIdUtils.getDeviceId(context);
        int n = 0;
        try
        {
            if(type == 104 || checkServer)
                num = ConfigHub.Holder.instance.getConfig().adNum;
            if(type != 104)
                fillBatch(batch, type, num);
            else
            {
                AdCache cache1 = AdCache.getInstance(AppContext.getContext());
                String s = setting.getPlacementId();
                cache1.evictExpired();
                cache1.ensureLoaded();
                if(cache1.cache.containsKey(s))
                {
                    ConcurrentLinkedQueue<AdInfo> queue = cache1.cache.get(s);
                    if(queue != null && !queue.isEmpty())
                        n = 1;
                }
                if (n != 0) {
                    final int adNum = num;
                    fillFromCache(batch, setting.getPlacementId(), new AdCache.CacheProvider() {
                        public Map<StyleAdEntity, CoinTask> load()
                        {
                            AdBatch batch1 = new AdBatch();
                            fillBatch(batch1, 104, adNum);
                            return batch1.taskByAd;
                        }
                    });
                    if(batch.ads == null || batch.ads.size() == 0)
                        fillBatch(batch, type, num);
                } else
                    fillBatch(batch, type, num);
            }
            if(checkServer)
                filterWithServer(batch, setting.getPlacementId());
            if(batch.ads == null || batch.ads.size() == 0)
                return null;
            batch.valid = true;
            return batch;
        }catch(Throwable t)
        {
            try
            {
                String s1 = t.toString();
                if(s1.contains("getGuid()"))
                    PrefetchTask.PrefetchHolder.instance.start(context);
            } catch(Throwable t1) {
            }
            return batch;
        }
    }

    public StyleAdEntity findMatch(AdBatch batch, AdRequestParams clickParams)
    {
        try
        {
            if(batch.ads != null) {
                if (batch.ads.size() > 0) {
                    for (int i = 0; i < batch.ads.size(); i++) {
                        StyleAdEntity ent = batch.ads.get(i);
                        if (ent.mPkgName.equals(clickParams.pkgName) && ent.mIconUrl.equals(clickParams.icon))
                            return ent;
                    }

                }
            }
        }catch(Throwable t)
        {
        }
        return null;
    }

    public final void fillBatch(AdBatch batch, int type, int num)
    {
        CoinRequestInfo coinrequestinfo = new CoinRequestInfo();
        coinrequestinfo.accountId = accountId;
        coinrequestinfo.loginKey = loginKey;
        ArrayList<CoinTaskType> arraylist1 = new ArrayList<CoinTaskType>();
        Coin coin = new Coin();
        ArrayList<Integer> t = new ArrayList<Integer>();
        t.add(type);
        if(coinManager.GetTasks(coinrequestinfo, t, coin, arraylist1) != 0)
            return;
        ArrayList<AdConfig> arraylist2 = new ArrayList<AdConfig>();
        Bundle bundle = new Bundle();
        bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), num);
        String s = CommonUtils.getChannelNo(AppContext.getContext());
        bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), s);
        AdConfig adconfig = new AdConfig(type, bundle);
        arraylist2.add(adconfig);
        RemoteConfig rc = ConfigHub.Holder.instance.getConfig();
        int time = rc.timeoutSeconds;
        if(time <= 0)
            time = 5;
        HashMap<AdConfig, List<StyleAdEntity>> hashmap = adManager.getMultPositionAdByList(arraylist2, time * 1000L);
        batch.ads = new ArrayList<StyleAdEntity>();
        batch.taskByAd = new HashMap<StyleAdEntity, CoinTask>();
        List<StyleAdEntity> lstAds= hashmap.get(adconfig);
        // pair every not yet assigned ad with an open coin task
        for(CoinTask coinTask : arraylist1.get(0).coinTasks)
        {
            if(coinTask.task_status != 1 || CollectionUtils.isEmpty(lstAds))
                continue;
            for(StyleAdEntity styleAdEntity : lstAds)
            {
                if(batch.taskByAd.containsKey(styleAdEntity))
                    continue;
                batch.taskByAd.put(styleAdEntity, coinTask);
                batch.ads.add(styleAdEntity);
            }
        }
    }

    public final void filterWithServer(final AdBatch batch, String pid)
    {
        boolean flag = true;
        if(CollectionUtils.isEmpty(batch.ads))
            return;
        List<String> pkgNames = new ArrayList<String>();
        for(StyleAdEntity entity : batch.ads) {
            pkgNames.add(entity.mPkgName);
        }

        AdRequest request = new AdRequest();
        request.accountId = AppContext.getInstance().accountId;
        request.placementId = pid;
        request.pkgNames = pkgNames;
        Map<String, String> map = (Map)request.fetch();
        if(map == null || map.isEmpty())
            flag = false;
        if(!flag)
        {
            batch.ads = null;
            batch.taskByAd = null;
            return;
        }
        String validPkgName = null;
        String validVideoUrl = null;

        // take the first entry that has both a package name and a video URL
        for (Map.Entry<String, String>entry:map.entrySet())
        {
            if(!CommonUtils.isEmpty(validPkgName) && !CommonUtils.isEmpty(validVideoUrl))
                break;
            validPkgName = entry.getKey();
            validVideoUrl = entry.getValue();
        }
        for(StyleAdEntity ent : batch.ads)
        {
            String s2 = ent.mPkgName;
            if(s2 != validPkgName && (s2 == null || !s2.equals(validPkgName)))
                continue;
            ent.mVideoUrl = validVideoUrl;
            batch.ads = new ArrayList<StyleAdEntity>();
            batch.ads.add(ent);
            CoinTask taskx = batch.taskByAd.get(ent);
            batch.taskByAd.clear();
            batch.taskByAd.put(ent, taskx);
            batch.clearVideoUrl = true;
            break;
        }
    }

    public final void fillFromCache(AdBatch batch, final String pid, final AdCache.CacheProvider provider)
    {
        AdCache cache = AdCache.getInstance(AppContext.getContext());
        cache.evictExpired();
        cache.ensureLoaded();
        AdInfo info;
        if(CommonUtils.isEmpty(pid) || cache.cache.isEmpty())
        {
            info = null;
        }else
        {
            ConcurrentLinkedQueue<AdInfo> queue = cache.cache.get(pid);
            if(queue != null)
            {
                info = queue.poll();
                cache.persistQueue(pid);
                if(!CommonUtils.isEmpty(pid))
                {
                    if(provider != null)
                    {
                        // refill in the background once the queue runs low
                        ConcurrentLinkedQueue<AdInfo> q = cache.cache.get(pid);
                        if(q == null || q.size() <= 3)
                            ThreadUtils.execute(new AdDispatchTask(cache, provider, pid), 0L);
                    }
                }
            } else
            {
                info = null;
            }
        }
        batch.ads = new ArrayList<>();
        batch.taskByAd = new HashMap<>();
        if(info != null)
        {
            StyleAdEntity entity = new StyleAdEntity();
            entity.mBtnText = info.mBtnText;
            entity.mVideoUrl = info.mVideoUrl;
            entity.mMainTitle = info.mMainTitle;
            entity.mSubTitle = info.mSubTitle;
            entity.mIconUrl = info.mIconUrl;
            entity.mDownloadUrl = info.mDownloadUrl;
            entity.mPkgName = info.mPkgName;
            entity.mUniqueKey = info.mUniqueKey;
            batch.fromCache = true;
            batch.ads.add(entity);
            Map<StyleAdEntity, CoinTask> map2 = batch.taskByAd;
            AdCache cache2 = AdCache.getInstance(AppContext.getContext());
            cache2.ensureLoaded();
            CoinTask taskx = cache2.taskByKey.get(info.getCacheKey());
            map2.put(entity, taskx);
        }
    }

    public boolean inSample()
    {
        boolean flag = false;
        try {
            RemoteConfig rc = ConfigHub.Holder.instance.getConfig();
            int i = rc.randomPercent;
            // roll a number from 1 to 10 and compare it with the configured threshold
            double d2 = Math.random();
            double d3 = 10;
            Double.isNaN(d3);
            double d4 = d2 * d3;
            double d5 = 1;
            Double.isNaN(d5);
            d4 += d5;
            int j = (int) d4;
            if (j <= i) {
                flag = true;
            }
        }catch(Throwable t) {
        }
        return flag;
    }

    public void reportEvent(int eventId, StyleAdEntity ent, String msgId, AdBatch batch) {
        if(batch.clearVideoUrl)
                ent.mVideoUrl = null;
        switch(eventId) {
            case 3:
                try {
                    adManager.onAdDisplay(ent);
                }catch(Throwable throwable) {
                }
                break;
            case 4:
                try {
                    adManager.onAdClick(ent);
                }catch(Throwable throwable1) {
                }
                break;
            case 5:
                try {
                    adManager.onAdAppDownloadStart(ent);
                }catch(Throwable throwable2) {
                }
                break;
            case 6:
                try {
                    String s = msgId;
                    if (TextUtils.isEmpty(msgId)) {
                        s = "";
                    }
                    adManager.onAdAppDownloadSucceed(ent, s);
                }catch (Throwable throwable3) {
                }
                break;
            case 7:
                try {
                    adManager.onAdAppInstall(ent);
                }catch(Throwable throwable4) {
                }
                break;
            case 8:
                try {
                    adManager.onAdAppActive(ent);
                    submitTask(batch, ent);
                }catch(Throwable throwable5) {
                }
                break;
            default:
                break;
        }

    }

    public final void submitTask(AdBatch batch, StyleAdEntity ent) {
        CoinTask coinTask;
        try {
            ArrayList<CoinTask> coinTasks = new ArrayList<>();
            coinTask = batch.taskByAd.get(ent);
            coinTasks.add(coinTask);
            CoinRequestInfo info = new CoinRequestInfo();
            info.accountId = accountId;
            info.loginKey = loginKey;
            ArrayList<SubmitResultItem> list1 = new ArrayList<>();
            Coin coin = new Coin();
            coinManager.SubmitBatchTask(info, coinTasks, coin, list1);
        }catch (Throwable t) {
        }
    }

    public void init()
    {
        try {
            adManager = ManagerCreator.getManager(AdManager.class);
            adManager.init();
            coinManager = ManagerCreator.getManager(CoinManager.class);
            new HashMap<>();
        } catch (Throwable t) {
        }
    }



}
