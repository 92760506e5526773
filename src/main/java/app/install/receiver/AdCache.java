package app.install.receiver;

import app.install.receiver.config.ConfigHub;
import app.install.receiver.config.RemoteConfig;

import app.endpage.AdInfo;
import app.util.CollectionUtils;
import app.imageloader.JsonHelper;
import app.imageloader.ThreadUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCache
{
    public Context context;
    public SortedSet<String> placementIds;
    public ConcurrentMap<String, CoinTask> taskByKey;
    public ConcurrentMap<String, ConcurrentLinkedQueue<AdInfo>> cache;
    public static volatile AdCache instance;

    public AdCache(Context ctx)
    {
        cache = new ConcurrentHashMap<String, ConcurrentLinkedQueue<AdInfo>>();
        taskByKey = new ConcurrentHashMap<String, CoinTask>();
        context = ctx.getApplicationContext();
        loadFromPrefs();
    }

    public final void loadFromPrefs()
    {
        String key = "wg_r_v_p";
        String s = CommonUtils.getStringPref(context, key);
        String[] ss = null;
        List<String> lstStr = new ArrayList<String>();
        if(!CommonUtils.isEmpty(s))
        {
            ss = s.split(",");
            if(ss != null && s.length() != 0)
                lstStr = Arrays.asList(ss);
        }
        placementIds = new TreeSet<String>(lstStr);
        if(CollectionUtils.isEmpty(placementIds))
            return;
        for(String key1: placementIds)
        {
            s = CommonUtils.getStringPref(context,  (new StringBuilder(String.valueOf(key1))).append("wg_tx_v_d_c").toString());
            if(!CommonUtils.isEmpty(s))
            {
                JSONArray jsons;
                try
                {
                    jsons = new JSONArray(s);
                } catch(Throwable t)
                {
                    continue;
                }
                if(jsons.length() == 0)
                    continue;
                for(int i = 0; i < jsons.length(); i++)
                {
                    try
                    {
                        JSONObject json = jsons.getJSONObject(i);
                        if(json == null)
                            continue;
                        AdInfo info = JsonHelper.fromJson(json.toString(), AdInfo.class);
                        if(CommonUtils.isEmpty(info.mPkgName) || CommonUtils.isEmpty(info.mDownloadUrl) || CommonUtils.isEmpty(info.getUniqueKey()))
                            continue;
                        String task = CommonUtils.getStringPref(context, info.getCacheKey());
                        if(CommonUtils.isEmpty(task))
                            continue;
                        CoinTask coinTask = JsonHelper.fromJson(task, CoinTask.class);
                        if(coinTask == null)
                        {
                            Context ctx = context;
                            String cacheKey = info.getCacheKey();
                            SharedPreferences sf = ctx.getSharedPreferences("wns_aa", 0);
                            SharedPreferences.Editor editor = sf.edit();
                            editor.remove(cacheKey);
                            editor.apply();
                        }else
                        {
                            enqueue(key1, info);
                            taskByKey.put(info.getCacheKey(), coinTask);
                        }
                    } catch(Throwable t)
                    {
                    }
                }

            }
        }

    }

    public synchronized void evictExpired()
    {
        ensureLoaded();
        if(cache.isEmpty() || CollectionUtils.isEmpty(placementIds))
            return;
        for(String pid : placementIds) {
            ConcurrentLinkedQueue<AdInfo> q = cache.get(pid);
            if (q == null || q.isEmpty())
                continue;
            RemoteConfig rc = ConfigHub.Holder.instance.getConfig();
            int m = rc.cacheMinutes;
            int c = m * 60 * 1000;
            Iterator<AdInfo> it = q.iterator();
            long now = System.currentTimeMillis();
            while (it.hasNext()) {
                AdInfo info = it.next();
                if (now - info.cacheTime > c)
                    it.remove();
            }
        }
    }
    public static AdCache getInstance(Context context)
    {
        if(instance == null)
            synchronized(AdCache.class)
            {
                if(instance == null)
                    instance = new AdCache(context);
            }
        return instance;
    }

    public final void enqueue(String pid, AdInfo i) {
        ConcurrentLinkedQueue<AdInfo> q;
        if (CommonUtils.isEmpty(pid))
            return;
        if(i == null)
            return;
        if (cache.get(pid) == null) {
            q = new ConcurrentLinkedQueue<>();
            q.add(i);
            cache.put(pid, q);
        } else {
            q = cache.get(pid);
            if (!q.contains(i))
                q.add(i);
        }
    }

    public final synchronized void ensureLoaded()
    {
        if(CollectionUtils.isEmpty(placementIds))
            loadFromPrefs();
    }

    public final void persistQueue(final String pid)
    {
        if(CommonUtils.isEmpty(pid))
            return;
        if(cache.get(pid) == null)
            return;
        Runnable r = new Runnable()
        {

            public void run()
            {
                ConcurrentLinkedQueue<AdInfo> q = cache.get(pid);
                if(q != null && !q.isEmpty())
                {
                    JSONArray array = new JSONArray();
                    for(AdInfo adinfo : q) {
                            JSONObject json = adinfo.toJson();
                            if(json != null)
                                array.put(json);
                    }
                    CommonUtils.saveStringPref(context, (new StringBuilder(String.valueOf(pid))).append("wg_tx_v_d_c").toString(), array.toString());
                    synchronized(AdCache.this)
                    {
                        placementIds.add(pid);
                        CommonUtils.saveStringPref(context, "wg_r_v_p", String.join(",", placementIds));
                    }
                }
            }
        };
        ThreadUtils.execute(r, 0L);
    }

    // supplies fresh ads with their coin tasks to refill the cache
    public interface CacheProvider
    {

        Map<StyleAdEntity, CoinTask> load();
    }

}
