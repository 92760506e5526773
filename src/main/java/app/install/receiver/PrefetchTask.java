package app.install.receiver;

import app.install.receiver.config.ConfigHub;
import app.install.receiver.config.RemoteConfig;

import app.imageloader.HttpsEnforcer;
import app.imageloader.ThreadUtils;
import app.util.CommonUtils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrefetchTask
    implements Runnable
{
    public Context context;
    public String fileName;
    public static volatile boolean initialized;
    public boolean assetExists;


    public PrefetchTask()
    {
        fileName = "40805.dat";
    }

    public void start(Context context1)
    {
        context = context1.getApplicationContext();
        if(initialized)
            return;
        else
        {
            ThreadUtils.execute(this, 0L);
            return;
        }
    }

    public void run()
    {
        RemoteConfig remoteconfig = ConfigHub.Holder.instance.getConfig();
        if(CommonUtils.isEmpty(remoteconfig.fileUrl))
        {
            if(hasAsset())
                ThreadUtils.postToMain(new SdkInitTask(this), 0L);
            return;
        }
        // download the data file unless the bundled asset is still current
        boolean flag = true;
        if(hasAsset() && (!remoteconfig.repFlag || CommonUtils.getLongPref(context, "tx_file_rep_date") >= 1L && remoteconfig.repDate <= CommonUtils.getLongPref(context, "tx_file_rep_date")))
            flag = false;
        if(flag)
        {
            RemoteConfig config = ConfigHub.Holder.instance.getConfig();
            String url = config.fileUrl;
            if(url.toLowerCase().startsWith("https"))
                HttpsEnforcer.prepare();
            try
            {
                HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(100000);
                connection.setConnectTimeout(10000);
                if(connection.getResponseCode() == 200)
                {
                    InputStream inputStream = connection.getInputStream();
                    File file = new File(context
                            .getFilesDir().getAbsoluteFile(), fileName);
                    if(file.exists())
                        file.delete();
                    CommonUtils.copyStreamToFile(file, inputStream, false);
                    CommonUtils.saveLongPref(context, "tx_file_rep_date", config.repDate);
                }
            }catch(Throwable throwable1) { }
        }
        ThreadUtils.postToMain(new SdkInitTask(this), 0L);
        return;
    }

    public final boolean hasAsset()
    {
        Closeable closeable = null;
        try
        {
            closeable = context.getAssets().open(fileName);
            assetExists = true;
        }catch(Throwable t)
        {
            assetExists = false;
        }finally
        {
            if(closeable != null)
                try
                {
                    closeable.close();
                }catch(Throwable t)
                {

                }
        }
        return assetExists;
    }


    public static class PrefetchHolder
    {

        public static PrefetchTask instance = new PrefetchTask();

    }

}
