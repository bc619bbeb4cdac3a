/*
 * The same as NoTipCallBack, except that errors appear as a toast instead of in the log; callers
 * override onSuccess.
 */
package com.pelbedex.transportMatch.core.http.callback;

import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Request callback that shows the error message as a toast.
 */
public class TipCallBack<T> extends NoTipCallBack<T> {

    @Override
    public void onError(ApiException e) {
        XToastUtils.showToast(e.getDisplayMessage());
    }
}
