package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import app.cardtheme.GameCard;
import app.network.api.HostResolver;

import com.priroto.greendao.gen.GameCardDao;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Small helpers shared across the app: message strings, the API clients, day lengths.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * A builder for the text of a view; `name` names the view in the error when it is missing.
     */
    public static StringBuilder newBuilder(View view, String name) {
        return newBuilder(view, name, "");
    }

    public static StringBuilder newBuilder(View view, String name, String prefix) {
        Intrinsics.checkExpressionValueIsNotNull(view, name);
        return new StringBuilder(prefix);
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String appendThrowable(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable.getMessage()).toString();
    }

    public static void appendAndSetText(StringBuilder builder, int count, String suffix, TextView view) {
        view.setText(builder.append(count).append(suffix).toString());
    }

    /**
     * The product of the four values as a long, e.g. days, 24, 60, 60 gives seconds.
     */
    public static long multiply(int a, int b, int c, int d) {
        return (long) a * b * c * d;
    }

    public static DisplayMetrics displayMetrics(Context context, String name) {
        Intrinsics.checkExpressionValueIsNotNull(context, name);
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Stores the card and hands back an empty one for the next card.
     */
    public static GameCard insertAndNew(GameCardDao dao, GameCard card) {
        dao.insertOrReplace(card);
        return new GameCard();
    }

    /**
     * Adds the interceptor to a client's list; the result is the client's resolver.
     */
    public static Dns addInterceptor(List<Interceptor> interceptors, Interceptor interceptor) {
        interceptors.add(interceptor);
        return new HostResolver();
    }

    public static <T> T createApi(OkHttpClient.Builder client, Retrofit.Builder retrofit, String baseUrl, String name,
                                  Class<T> api) {
        return retrofit.client(client.build()).baseUrl(baseUrl).build().create(api);
    }
}
