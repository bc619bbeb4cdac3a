// Stand-in for XQRCode (com.xuexiang:xqrcode), not served: the scan screen. The camera is a device: this stand-in
// shows the subclass layout and reports whether a camera exists; it does not read camera frames.
package com.xuexiang.xqrcode.ui;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCaptureLayoutId());
        beforeCapture();
        if (hasCamera()) {
            onCameraInitSuccess();
        } else {
            onCameraInitFailed();
        }
    }

    private boolean hasCamera() {
        try {
            return getSystemService(CameraManager.class).getCameraIdList().length > 0;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    /** Layout of the screen. */
    protected abstract int getCaptureLayoutId();

    /** After the layout is set. */
    protected void beforeCapture() {
    }

    /** A code was scanned. */
    protected void handleAnalyzeSuccess(Bitmap bitmap, String result) {
    }

    /** Camera ready. */
    protected void onCameraInitSuccess() {
    }

    /** No camera. */
    protected void onCameraInitFailed() {
    }
}
