// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: a loading indicator shown during a request.
package com.xuexiang.xhttp2.subsciber.impl;

public interface IProgressLoader {
    boolean isLoading();

    void showLoading();

    void dismissLoading();
}
