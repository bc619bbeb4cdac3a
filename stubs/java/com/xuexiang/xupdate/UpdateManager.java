// Stand-in for XUpdate (com.xuexiang:xupdate), not served: runs an update check and asks the user to update.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.XUtil;

import java.io.File;

public final class UpdateManager {
    private UpdateManager() {
    }

    public static class Builder {
        private final Context context;
        private String url;

        Builder(Context context) {
            this.context = context;
        }

        /** The check URL. */
        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        /** Runs the check: fetch, parse, and prompt when there is a newer version. */
        public void update() {
            XUpdate update = XUpdate.get();
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    UpdateEntity entity;
                    try {
                        entity = update.parser.parseJson(result);
                    } catch (Exception e) {
                        update.fail(UpdateError.PARSE_FAILED, "版本信息解析失败", e);
                        return;
                    }
                    if (entity != null && entity.isHasUpdate()) {
                        prompt(context, entity);
                    } else {
                        update.fail(UpdateError.NO_NEW_VERSION, "已是最新版本", null);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    update.fail(UpdateError.CHECK_FAILED, "检查更新失败", error);
                }
            };
            if (update.get) {
                update.getHttpService().asyncGet(url, update.params, callback);
            } else {
                update.getHttpService().asyncPost(url, update.params, callback);
            }
        }
    }

    /**
     * The prompt here is a plain system AlertDialog. XUpdate itself prompts through its own themed
     * update dialog, so the look and the buttons differ from the library's.
     */
    private static void prompt(Context context, UpdateEntity entity) {
        Context ui = context instanceof Activity ? context : XUtil.getTopActivity();
        if (ui == null) {
            Log.w("XUpdate", "no activity to show the update prompt");
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(ui)
                .setTitle("发现新版本 " + entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("立即更新", (d, which) -> download(ui, entity));
        if (!entity.isForce()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private static void download(Context ui, UpdateEntity entity) {
        XUpdate update = XUpdate.get();
        // Progress appears only in this modal ProgressDialog on the prompting screen. XUpdate
        // shows download progress in its own dialog and in a notification.
        ProgressDialog progress = new ProgressDialog(ui);
        progress.setTitle("正在下载 " + entity.getVersionName());
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setCancelable(false);
        if (!entity.isForce()) {
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> update.downloader.cancelDownload());
        }
        progress.show();
        update.downloader.startDownload(entity, new OnFileDownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void onCompleted(File file) {
                progress.dismiss();
                install(ui, file);
            }

            @Override
            public void onError(Throwable error) {
                progress.dismiss();
            }
        });
    }

    private static void install(Context ui, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            ui.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("XUpdate", "cannot open the installer", e);
        }
    }
}
