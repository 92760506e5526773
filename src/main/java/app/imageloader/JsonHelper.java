package app.imageloader;

import a.f.b.j_2;

public class JsonHelper {

    /**
     * One shared instance serves every fromJson and toJson call.
     */
    public static final j_2 json = new j_2();

    public static <T> T fromJson(String text, Class<T> classOfT) {
        return json.a(text, classOfT);
    }

    public static String toJson(Object obj) {
        return json.a(obj);
    }

}
