package app.install.receiver;

import com.tmsdk.AbsTMSConfig;
import com.tmsdk.TMSDKContext;

public class SdkInitTask implements Runnable
{
    public final PrefetchTask task;

    public SdkInitTask(PrefetchTask prefetchTask)
    {
        task = prefetchTask;
    }

    public void run()
    {
        try
        {
            TMSDKContext.setTMSDKLogEnable(false);
            TMSDKContext.init(task.context, new AbsTMSConfig() {

                public String getServerAddress()
                {
                    return "mazu.3g.qq.com";
                }
            });
            AdFetcher.FetcherHolder.instance.init();
        } catch(Throwable t)
        {
            return;
        }
        PrefetchTask.initialized = true;
    }


}
