// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: download callback with progress and the saved path.
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    /** Download finished; the file was saved at path. */
    public abstract void onComplete(String path);

    /** Progress: bytes so far, total bytes (-1 if unknown), whether it is still running. */
    public abstract void update(long downloaded, long total, boolean downloading);

    /** A download reports through onComplete(path). */
    @Override
    public void onSuccess(T t) {
    }
}
