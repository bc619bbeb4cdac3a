/*
 * Shows a message from any context by starting its own activity, which only hosts an AlertDialog
 * and closes itself when that dialog goes away. Callers use show(content), which passes the text
 * as an intent extra; a missing extra falls back to a fixed default message.
 */
package com.pelbedex.transportMatch.utils.update;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.xuexiang.xutil.XUtil;

/**
 * 版本更新提示弹窗: a tip shown over whatever screen is on top, as its own activity.
 */
public class UpdateTipDialog extends AppCompatActivity {

    private static final String KEY_CONTENT = "content";

    /** Shows the tip with the given content. */
    public static void show(String content) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        Intent intent = new Intent(XUtil.getContext(), UpdateTipDialog.class)
                .putExtra(KEY_CONTENT, content).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XUtil.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        // Any way of closing the dialog (the button, back, a cancel) fires the dismiss listener,
        // which finishes the host activity so no empty screen is left behind.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(content == null ? "应用下载失败" : content)
                .setPositiveButton("确定", null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
