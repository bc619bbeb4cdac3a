package com.pelbedex.transportMatch.core.http.callback;

import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Request callback that shows the error message as a toast.
 */
public class TipCallBack<T> extends SimpleCallBack<T> {

    @Override
    public void g(T response) throws Throwable {
        onSuccess(response);
    }

    @Override
    public void e(ApiException e) {
        onError(e);
    }

    public void onSuccess(T response) {
    }

    public void onError(ApiException e) {
        XToastUtils.showToast(e.getDisplayMessage());
    }
}
