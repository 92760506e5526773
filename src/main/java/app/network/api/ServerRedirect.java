package app.network.api;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Sends requests to the server whose base URL the system property "songmoney.server.url" names,
 * keeping their path and query; while the property is unset, every URL stays as it is.
 * SignInterceptor applies it to every API client; clients without SignInterceptor add this one.
 */
public final class ServerRedirect implements Interceptor {
    public static final ServerRedirect INSTANCE = new ServerRedirect();

    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("songmoney.server.url");
        if (server == null || server.length() == 0) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static String redirect(String url) {
        return redirect(HttpUrl.get(url)).toString();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
    }
}
