// Stand-in for XUpdate (com.xuexiang:xupdate), not served: download progress of the new version.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    void onCompleted(File file);

    void onError(Throwable error);
}
