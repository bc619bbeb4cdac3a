/*
 * Extends the library's default update downloader so that cancelling a download this instance
 * started opens UpdateTipDialog as an activity. The flag is set only after the parent's
 * startDownload returns and is cleared on cancel, so a cancel before any start, or a second
 * cancel, runs only the default cancel.
 */
package com.pelbedex.transportMatch.utils.update;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateDownloader;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * 自定义升级下载器
 */
public class CustomUpdateDownloader extends DefaultUpdateDownloader {

    /**
     * Set once startDownload() starts a download, so cancelDownload() calls
     * ActivityUtils.startActivity for UpdateTipDialog only after
     * such a start.
     */
    private boolean downloading;

    @Override
    public void cancelDownload() {
        super.cancelDownload();
        if (downloading) {
            // Cleared before the dialog opens, so each started download opens the dialog at most
            // once.
            downloading = false;
            ActivityUtils.startActivity(UpdateTipDialog.class);
        }
    }

    @Override
    public void startDownload(@NonNull UpdateEntity updateEntity, @Nullable OnFileDownloadListener fileDownloadListener) {
        super.startDownload(updateEntity, fileDownloadListener);
        downloading = true;
    }
}
