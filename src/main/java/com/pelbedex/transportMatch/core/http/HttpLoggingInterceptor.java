/*
 * An OkHttp interceptor that at BODY level logs the method and URL, the request body, then the
 * status, URL, elapsed milliseconds and up to 64 KiB of the response body; at NONE it passes the
 * request straight through.
 */
package com.pelbedex.transportMatch.core.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs requests and responses with android.util.Log under the tag.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    /** Longest response body logged. */
    private static final long MAX_BODY = 64 * 1024;

    private final String tag;
    /**
     * NONE by default, so nothing is logged until setLevel(BODY).
     */
    private Level level = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // Decoded as UTF-8 whatever the content type.
            Log.d(tag, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The elapsed nanoseconds are divided down to milliseconds: 150000000 ns is logged as
        // 150ms.
        Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        // peekBody copies at most MAX_BODY bytes without consuming the response, so the caller can
        // still read the full body.
        Log.d(tag, response.peekBody(MAX_BODY).string());
        return response;
    }
}
