package app.install.receiver;

import app.endpage.AdInfo;
import app.imageloader.JsonHelper;
import app.util.CommonUtils;

import android.content.Context;

import com.tmsdk.module.coin.CoinTask;

public class TaskPersister
    implements Runnable
{
    public final AdCache cache;
    public final AdInfo info;
    public final CoinTask task;

    public TaskPersister(AdCache adCache, AdInfo adinfo, CoinTask coinTask)
    {
        cache = adCache;
        info = adinfo;
        task = coinTask;
    }

    public void run()
    {
        Context context = cache.context;
        AdInfo adinfo = info;
        String str = JsonHelper.toJson(task);
        String s = adinfo.getCacheKey();
        CommonUtils.saveStringPref(context, s, str);
    }
}
