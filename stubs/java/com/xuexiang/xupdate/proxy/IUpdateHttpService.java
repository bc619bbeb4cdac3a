// Stand-in for XUpdate (com.xuexiang:xupdate), not served: the HTTP calls an update check makes.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {
    /** GET. */
    void asyncGet(String url, Map<String, Object> params, Callback callback);

    /** POST. */
    void asyncPost(String url, Map<String, Object> params, Callback callback);

    /** Downloads url into path/fileName. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    /** Cancels the download of url. */
    void cancelDownload(String url);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    interface DownloadCallback {
        void onStart();

        /** Progress as a fraction of total. */
        void onProgress(float progress, long total);

        /** Done. */
        void onSuccess(File file);

        void onError(Throwable error);
    }
}
