package com.pelbedex.transportMatch.utils.service;

import android.content.Context;

import com.xuexiang.xrouter.annotation.Router;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xutil.net.JsonUtil;

import java.lang.reflect.Type;

/**
 * 序列化实现
 */
@Router
public class JsonSerializationService implements SerializationService {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 将json字符串转换成指定类型的对象
     *
     * @param input json字符串
     * @param clazz object type
     * @param       <T> This is the type parameter
     * @return 转换后的对象
     */
    @Override
    public <T> T parseObject(String input, Type clazz) {
        // The Type is passed through unchanged, so a parameterized Type keeps its type arguments;
        // T is inferred from the caller, unchecked.
        return JsonUtil.fromJson(input, clazz);
    }

    /**
     * 将object对象转换成json字符串
     *
     * @param instance 对象
     * @return json字符串
     */
    @Override
    public String object2Json(Object instance) {
        // Delegates entirely and keeps no state, so the init method above needs no setup.
        return JsonUtil.toJson(instance);
    }

}
