/*
 * A callback that hands the loader to ProgressLoadingCallBack, which shows and hides it around the
 * request, and shows the error message as a toast; onSuccess is empty for callers to override.
 */
package com.pelbedex.transportMatch.core.http.callback;

import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * Request callback that shows a loader while the request runs and the error message as a toast.
 */
public class TipProgressLoadingCallBack<T> extends ProgressLoadingCallBack<T> {

    /**
     * Pass a page's getProgressLoader() so the dialog belongs to that page.
     */
    public TipProgressLoadingCallBack(IProgressLoader progressLoader) {
        super(progressLoader);
    }

    @Override
    public void onSuccess(T response) {
    }

    @Override
    public void onError(ApiException e) {
        XToastUtils.showToast(e.getDisplayMessage());
    }
}
