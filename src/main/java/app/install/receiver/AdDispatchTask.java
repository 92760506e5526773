package app.install.receiver;

import app.endpage.AdInfo;
import app.imageloader.ThreadUtils;
import app.util.CommonUtils;

import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinTask;

import java.util.Map;
import java.util.UUID;

public class AdDispatchTask
    implements Runnable
{
    public final AdCache.CacheProvider provider;
    public final String placementId;
    public final AdCache cache;

    public AdDispatchTask(AdCache cache, AdCache.CacheProvider provider, String pid)
    {
        this.cache = cache;
        this.provider = provider;
        placementId = pid;
    }

    public void run()
    {
        Map<StyleAdEntity, CoinTask> ret = provider.load();
        if(ret != null && ret.size() > 0)
        {
            cache.ensureLoaded();
            if(CommonUtils.isEmpty(placementId) || ret.size() == 0)
                return;
            for(Map.Entry<StyleAdEntity, CoinTask> item : ret.entrySet())
            {
                StyleAdEntity ent = item.getKey();
                CoinTask ts = item.getValue();
                if(ent == null || ts == null || CommonUtils.isNotEmpty(ent.mJumpUrl))
                    continue;
                StyleAdEntity source = item.getKey();
                AdInfo info = new AdInfo();
                info.mBtnText = source.mBtnText;
                info.mVideoUrl = source.mVideoUrl;
                info.mMainTitle = source.mMainTitle;
                info.mSubTitle = source.mSubTitle;
                info.mIconUrl = source.mIconUrl;
                info.mDownloadUrl = source.mDownloadUrl;
                info.mPkgName = source.mPkgName;
                info.mUniqueKey = source.mUniqueKey;
                info.cacheTime = System.currentTimeMillis();
                info.uuid = UUID.randomUUID().toString();
                cache.enqueue(placementId, info);
                ThreadUtils.execute(new TaskPersister(cache, info, ts), 0L);
                cache.taskByKey.put(info.getCacheKey(), item.getValue());
            }

            cache.persistQueue(placementId);
        }
    }
}
