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
     * Set once d() starts a download, so a() calls ActivityUtils.d for UpdateTipDialog only after
     * such a start.
     */
    private boolean downloading;

    @Override
    public void a() {
        super.a();
        if (downloading) {
            downloading = false;
            ActivityUtils.d(UpdateTipDialog.class);
        }
    }

    @Override
    public void d(@NonNull UpdateEntity updateEntity, @Nullable OnFileDownloadListener fileDownloadListener) {
        super.d(updateEntity, fileDownloadListener);
        // Set after the superclass call, so the flag stays false if super.d throws.
        downloading = true;
    }
}
