// Stand-in for XRouter (com.xuexiang:xrouter), not served: JSON (de)serialisation of arguments.
package com.xuexiang.xrouter.facade.service;

import android.content.Context;

import java.lang.reflect.Type;

public interface SerializationService {
    /** Init. */
    void init(Context context);

    /** Parses the JSON into the type. */
    <T> T parseObject(String input, Type type);

    /** The object as JSON. */
    String object2Json(Object instance);
}
