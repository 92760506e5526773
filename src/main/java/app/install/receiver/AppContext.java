package app.install.receiver;

import android.content.Context;

/**
 * The host app's context and account, given once by the host before the SDK is used.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private static Context context;

    public String accountId;

    public static void init(Context appContext, String accountId) {
        context = appContext.getApplicationContext();
        instance.accountId = accountId;
    }

    public static Context getContext() {
        return context;
    }

    public static AppContext getInstance() {
        return instance;
    }
}
