// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: download callback with progress and the saved path.
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    /** Download finished; the file was saved at path. */
    public abstract void h(String path);

    /** Progress: bytes so far, total bytes (-1 if unknown), whether it is still running. */
    public abstract void i(long downloaded, long total, boolean downloading);

    /** A download reports through h(path). */
    @Override
    public void g(T t) {
    }
}
