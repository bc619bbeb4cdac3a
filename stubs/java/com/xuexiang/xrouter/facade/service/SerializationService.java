// Stand-in for XRouter (com.xuexiang:xrouter), not served: JSON (de)serialisation of arguments.
package com.xuexiang.xrouter.facade.service;

import android.content.Context;

import java.lang.reflect.Type;

public interface SerializationService {
    /** Init. */
    void e(Context context);

    /** Parses the JSON into the type. */
    <T> T d(String input, Type type);

    default <T> T parseObject(String input, Type type) {
        return d(input, type);
    }

    /** The object as JSON. */
    String g(Object instance);
}
