/*
 * Wraps one shared Gson instance for converting JSON text to objects and back. Gson instances can
 * be used from several threads.
 */
package app.imageloader;

import com.google.gson.Gson;

public class JsonHelper {

    public static final Gson json = new Gson();

    public static <T> T fromJson(String text, Class<T> classOfT) {
        return json.fromJson(text, classOfT);
    }

    public static String toJson(Object obj) {
        return json.toJson(obj);
    }

}
