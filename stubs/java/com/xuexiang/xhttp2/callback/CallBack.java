// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: request callback, called on the main thread.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class CallBack<T> {
    /** The request starts. */
    public void onStart() {
    }

    /** Success with the result data. */
    public abstract void onSuccess(T t) throws Throwable;

    /** Failure. */
    public abstract void onError(ApiException e);

    /** After success or failure. */
    public void onCompleted() {
    }
}
