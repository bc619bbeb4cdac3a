// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: global settings (base URL, interceptors) and tagged requests.
package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class XHttpSDK {
    private static final OkHttpClient BASE = new OkHttpClient();
    private static final List<Interceptor> INTERCEPTORS = new ArrayList<>();
    private static final Map<Object, Disposable> REQUESTS = new HashMap<>();
    private static Interceptor logging;
    private static String baseUrl;
    private static OkHttpClient client;

    private XHttpSDK() {
    }

    /** Init: starts from a clean configuration. */
    public static synchronized void init(Application application) {
        // application is ignored here, while XHttp2's init keeps it as the library's context.
        INTERCEPTORS.clear();
        logging = null;
        baseUrl = null;
        client = null;
    }

    /** Debug logging interceptor; it runs after the others so it sees their headers. */
    public static synchronized void debug(Interceptor interceptor) {
        logging = interceptor;
        client = null;
    }

    /** Base URL of the Retrofit services and of relative request URLs. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Adds an interceptor to every request. */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
        client = null;
    }

    /** The client carrying the interceptors (shares one connection pool). */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = BASE.newBuilder();
            builder.interceptors().addAll(INTERCEPTORS);
            if (logging != null) {
                builder.addInterceptor(logging);
            }
            client = builder.build();
        }
        return client;
    }

    /** Keeps a running request under a tag so cancelRequest(tag) can cancel it. */
    public static synchronized Disposable addRequest(Object tag, Disposable disposable) {
        REQUESTS.put(tag, disposable);
        return disposable;
    }

    /** Cancels the request kept under the tag. */
    public static synchronized void cancelRequest(Object tag) {
        Disposable disposable = REQUESTS.remove(tag);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
