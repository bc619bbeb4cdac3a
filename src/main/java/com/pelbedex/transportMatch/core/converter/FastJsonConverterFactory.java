/*
 * A Retrofit converter factory that reads each response body as a string and parses it with
 * fastjson into the requested Type, generic types included. Only response conversion is defined
 * here.
 */
package com.pelbedex.transportMatch.core.converter;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter through fastjson: responses are parsed into the method's return type (generic data
 * types included).
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // body.string() reads the whole body into memory; if the parse throws, the finally
                // still closes the body.
                return JSON.parseObject(body.string(), type);
            } finally {
                body.close();
            }
        };
    }
}
