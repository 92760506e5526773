package app.imageloader;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Makes https connections use TLS 1.2, which older devices don't turn on by default.
 */
public final class HttpsEnforcer {

    private HttpsEnforcer() {
    }

    public static void prepare() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
}
