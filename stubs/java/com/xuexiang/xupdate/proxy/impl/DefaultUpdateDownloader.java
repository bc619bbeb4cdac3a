// Stand-in for XUpdate (com.xuexiang:xupdate), not served: downloads the new version through the HTTP service.
package com.xuexiang.xupdate.proxy.impl;

import android.net.Uri;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateDownloader;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

/**
 * Calls the HTTP service's download directly, with no background service and no notification.
 * XUpdate's default downloader runs the download through its own DownloadService.
 */
public class DefaultUpdateDownloader implements IUpdateDownloader {
    /** The running download, or null. */
    private String url;

    public DefaultUpdateDownloader() {
    }

    /** Cancels the running download. */
    @Override
    public void cancelDownload() {
        if (url != null) {
            XUpdate.get().getHttpService().cancelDownload(url);
            url = null;
        }
    }

    /** Downloads into the cache folder, reporting to the listener; a failure goes to the failure listener (4000). */
    @Override
    public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener) {
        XUpdate update = XUpdate.get();
        url = updateEntity.getDownloadUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        File dir = new File(update.getApplication().getCacheDir(), "update");
        IUpdateHttpService.DownloadCallback callback = new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (listener != null) {
                    listener.onProgress(progress, total);
                }
            }

            @Override
            public void onSuccess(File file) {
                url = null;
                if (listener != null) {
                    listener.onCompleted(file);
                }
            }

            @Override
            public void onError(Throwable error) {
                url = null;
                if (listener != null) {
                    listener.onError(error);
                }
                update.fail(UpdateError.DOWNLOAD_FAILED, "应用下载失败", error);
            }
        };
        try {
            update.getHttpService().download(url, dir.getPath(), name == null ? "update.apk" : name, callback);
        } catch (RuntimeException e) {
            // A missing or malformed download address.
            callback.onError(e);
        }
    }
}
