// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: common request settings, and running a request on an
// io thread with the callback called on the main thread.
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final List<Converter.Factory> converterFactories = new ArrayList<>();
    /** Resolve the url against the base URL (an absolute url stays as it is). */
    protected boolean useBaseUrl = true;
    /** Deliver the body as it is, rather than the envelope's data. */
    private boolean keepJson;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Adds a converter factory. */
    @SuppressWarnings("unchecked")
    public R addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return (R) this;
    }

    /** True delivers the raw body; false checks the envelope's code and delivers its data as JSON. */
    @SuppressWarnings("unchecked")
    public R keepJson(boolean keepJson) {
        this.keepJson = keepJson;
        return (R) this;
    }

    protected HttpUrl httpUrl() {
        String base = XHttpSDK.getBaseUrl();
        return useBaseUrl && base != null ? HttpUrl.get(base).resolve(url) : HttpUrl.get(url);
    }

    /** Runs the request and delivers the body text to the callback. */
    protected Disposable text(Request request, CallBack<String> callBack) {
        return run(request, callBack, body -> keepJson ? body.string() : unwrap(body.string()), callBack::onSuccess);
    }

    private static String unwrap(String json) throws ApiException {
        JSONObject result = JSONObject.parseObject(json);
        int code = result.getIntValue("code");
        if (code != 0) {
            throw new ApiException(result.getString("msg"), code);
        }
        return result.getString("data");
    }

    /** Executes the request on an io thread; start, value or failure reach the callback on the main thread. */
    protected static <V> Disposable run(Request request, CallBack<?> callBack, BodyReader<V> reader, Sink<V> sink) {
        onMain(callBack::onStart);
        Call call = XHttpSDK.getClient().newCall(request);
        return Observable.<V>create(emitter -> {
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new ApiException("服务器错误(" + response.code() + ")", response.code());
                }
                emitter.onNext(reader.read(response.body()));
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        }).subscribeOn(Schedulers.io()).subscribe(
                value -> onMain(() -> succeed(callBack, () -> sink.accept(value))),
                error -> onMain(() -> fail(callBack, ApiException.of(error))));
    }

    protected static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Runs the success step; an exception thrown by it is reported as a failure. */
    protected static void succeed(CallBack<?> callBack, Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            Log.e("XHttp", "success callback failed", t);
            fail(callBack, ApiException.of(t));
            return;
        }
        callBack.onCompleted();
    }

    protected static void fail(CallBack<?> callBack, ApiException e) {
        try {
            callBack.onError(e);
        } finally {
            callBack.onCompleted();
        }
    }

    protected interface BodyReader<V> {
        V read(ResponseBody body) throws Exception;
    }

    protected interface Sink<V> {
        void accept(V value) throws Throwable;
    }

    protected interface Step {
        void run() throws Throwable;
    }
}
