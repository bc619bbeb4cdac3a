/*
 * A callback base with an empty onSuccess and errors written only to the log with their code and
 * message; the user sees nothing.
 */
package com.pelbedex.transportMatch.core.http.callback;

import android.util.Log;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Request callback that only logs errors.
 */
public class NoTipCallBack<T> extends SimpleCallBack<T> {

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onError(ApiException e) {
        Log.w("NoTipCallBack", e.getCode() + " " + e.getDisplayMessage());
    }
}
