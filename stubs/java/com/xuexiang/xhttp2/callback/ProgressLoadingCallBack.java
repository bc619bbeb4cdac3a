// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: callback that shows a loader while the request runs.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public abstract class ProgressLoadingCallBack<T> extends CallBack<T> {
    private final IProgressLoader loader;

    public ProgressLoadingCallBack(IProgressLoader progressLoader) {
        loader = progressLoader;
    }

    @Override
    public void onStart() {
        if (loader != null && !loader.isLoading()) {
            loader.showLoading();
        }
    }

    @Override
    public void onCompleted() {
        if (loader != null) {
            loader.dismissLoading();
        }
    }
}
