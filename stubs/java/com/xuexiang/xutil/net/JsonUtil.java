// Stand-in for XUtil (com.xuexiang:xutil), not served: JSON through Gson.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** fromJson. */
    public static <T> T a(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return a(json, type);
    }

    /** toJson. */
    public static String b(Object object) {
        return GSON.toJson(object);
    }
}
