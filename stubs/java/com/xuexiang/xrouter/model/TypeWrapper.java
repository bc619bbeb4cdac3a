// Stand-in for XRouter (com.xuexiang:xrouter), not served: captures a generic type.
package com.xuexiang.xrouter.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeWrapper<T> {
    private final Type type;

    protected TypeWrapper() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }

}
