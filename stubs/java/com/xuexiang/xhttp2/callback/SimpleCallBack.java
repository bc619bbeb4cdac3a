// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: callback with only success and failure.
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
