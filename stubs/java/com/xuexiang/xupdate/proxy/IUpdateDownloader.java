// Stand-in for XUpdate (com.xuexiang:xupdate), not served: downloads the new version.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateDownloader {
    /** Starts the download. */
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener);

    /** Cancels it. */
    void cancelDownload();
}
