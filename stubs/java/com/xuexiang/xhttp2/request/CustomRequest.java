// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: calls Retrofit services and unwraps their ApiResult.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class CustomRequest extends BaseRequest<CustomRequest> {

    public CustomRequest() {
        super(null);
    }

    /** Creates the Retrofit service on the base URL, with the SDK's interceptors and the added converters. */
    public <T> T create(Class<T> service) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(XHttpSDK.getBaseUrl())
                .client(XHttpSDK.getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        return builder.build().create(service);
    }

    /** Runs the call on an io thread, checks the result code, and calls back on the main thread. */
    public <T> Disposable apiCall(Observable<? extends ApiResult<T>> observable, CallBack<T> callBack) {
        onMain(callBack::onStart);
        return observable.subscribeOn(Schedulers.io()).subscribe(
                result -> onMain(() -> {
                    if (result.isSuccess()) {
                        succeed(callBack, () -> callBack.onSuccess(result.getData()));
                    } else {
                        fail(callBack, new ApiException(result.getMsg(), result.getCode()));
                    }
                }),
                error -> onMain(() -> fail(callBack, ApiException.of(error))));
    }
}
