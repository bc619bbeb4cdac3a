/*
 * Reports update failures, optionally as a toast of the error, and for error code 4000 also shows
 * UpdateTipDialog with a message asking whether to switch download source.
 */
package com.pelbedex.transportMatch.utils.update;

import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/**
 * 自定义升级异常监听，显示异常提示
 */
public class CustomUpdateFailureListener implements OnUpdateFailureListener {

    private boolean showToast;

    /**
     * The no-argument form always shows the toast.
     */
    public CustomUpdateFailureListener() {
        this(true);
    }

    public CustomUpdateFailureListener(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onFailure(UpdateError error) {
        if (showToast) {
            XToastUtils.showThrowableToast(error);
        }
        // 4000: 下载失败
        if (error.getCode() == 4000) {
            // This check does not depend on showToast, so the dialog appears even when the toast
            // is off.
            UpdateTipDialog.show("应用下载失败，是否考虑切换蒲公英下载？");
        }
    }
}
