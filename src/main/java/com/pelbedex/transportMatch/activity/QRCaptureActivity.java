/*
 * Hosts the QR scanning screen on the library's CaptureActivity and adds a back button, two flash
 * icons and an album button to its layout. beforeCapture looks up the views. The flash icons get
 * click listeners only in onCameraInitSuccess, and onCameraInitFailed hides them. handleScanResult
 * either passes a matching link to another app through a custom intent action or returns the
 * scanned text to the caller. Either way the activity then finishes.
 */
package com.pelbedex.transportMatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.ui.CaptureActivity;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;
import com.xuexiang.xutil.app.IntentUtils;
import com.xuexiang.xutil.app.PathUtils;

import java.util.List;

/**
 * Scan screen on top of CaptureActivity. Camera results arrive through handleAnalyzeSuccess() and album picks through
 * onActivityResult, and both go to handleScanResult, so every successful scan ends this activity
 * the same way.
 */
public class QRCaptureActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * Both icons always show the same flash state, each with its own pair of drawables, and
     * updateFlashIcons redraws them together from flashOn.
     */
    private AppCompatImageView flashIcon, flashIcon2;
    /**
     * Local copy of the flash state. It is seeded from XQRCode.isFlashLightOpen() once the camera
     * is ready and inverted on each toggle.
     */
    private boolean flashOn;


    /**
     * Must be opened for a result: the caller reads "result_type" (always 1) and "result_data"
     * from the returned extras in its own onActivityResult under this requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, QRCaptureActivity.class), requestCode);
    }

    /**
     * 切换闪光灯
     */
    private void toggleFlash() {
        //切换闪光灯
        flashOn = !flashOn;
        // Any RuntimeException from switchFlashLight is caught and shown as a toast, so the screen
        // keeps running. The icons are redrawn only when the switch call returns normally.
        try {
            XQRCode.switchFlashLight(flashOn);
            updateFlashIcons();
        } catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
            XToastUtils.showToast("设备不支持闪光灯!");
        }
    }

    private void updateFlashIcons() {
        if (flashOn) {
            flashIcon.setImageResource(R.drawable.ic_flash_light_on);
            flashIcon2.setImageResource(R.drawable.ic_flash_light_open);
        } else {
            flashIcon.setImageResource(R.drawable.ic_flash_light_off);
            flashIcon2.setImageResource(R.drawable.ic_flash_light_close);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the code the album picker is started with in onClick. resultCode is not examined,
        // so any returned intent with data is decoded.
        if (requestCode == 112 && data != null) {
            // The picked content URI is converted to a file path before decoding. A decode failure
            // only shows a toast and the scanner stays open.
            XQRCode.analyzeQRCode(PathUtils.getFilePathByUri(this, data.getData()), new QRCodeAnalyzeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeFailed() {
                    XToastUtils.showToast("解析二维码失败");

                }

                @Override
                public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                    handleScanResult(bitmap, result);
                }
            });
        }
    }

    @Override
    protected void handleAnalyzeSuccess(Bitmap bitmap, String result) {
        handleScanResult(bitmap, result);
    }

    /**
     * When isXPageUrl accepts the text, no result is set, so the caller receives Android's default
     * RESULT_CANCELED. Any other text goes back under RESULT_OK. finish() runs in both cases, even
     * if opening the other app failed.
     */
    protected void handleScanResult(Bitmap bitmap, String result) {
        if (isXPageUrl(result)) {
            openThirdPartyApp(this, result);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_data", result);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * All three checks must pass: the parsed host equals the fixed host, the text starts with
     * "http", and "xpage" appears anywhere in it. A plain code such as "ABC" has no host, so it
     * returns false and is handed back to the caller.
     */
    private boolean isXPageUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri != null && "xuexiangjys.club".equals(uri.getHost())
                && (url.startsWith("http") || url.startsWith("https")) && url.contains("xpage");
    }

    /**
     * Fires an implicit intent with the custom action and the URL as data. If no app handles it,
     * the exception is caught by the broad catch and reported as a not-installed toast.
     */
    private void openThirdPartyApp(Context context, String url) {
        try {
            Intent intent = new Intent("com.xuexiang.xui.applink");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);

        } catch (Exception e) {
            XToastUtils.showToast("您所打开的第三方App未安装！");
        }
    }

    @Override
    public void onClick(View view) {
        // Both flash icon ids lead to the same toggle, so tapping either one changes both icons.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_flash_light:
            case R.id.iv_flash_light1:
                toggleFlash();
                break;
            case R.id.ivPhotoAlbum:



                // The picker starts only from onGranted, with code 112, which onActivityResult
                // checks for. onDenied only passes its list to XXPermissions.startPermissionActivity.
                final XXPermissions permissions = XXPermissions.with(this);
                permissions.permission(Permission.Group.STORAGE);
                permissions.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean never) {
                        XXPermissions.startPermissionActivity(QRCaptureActivity.this, list);


                    }

                    @Override
                    public void onGranted(List<String> list, boolean all) {
                        // The picker is limited to image MIME types. The chosen image comes back
                        // to onActivityResult under 112.
                        startActivityForResult(IntentUtils.getDocumentPickerIntent("image/*"), 112);

                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * This layout must contain iv_back, iv_flash_light, iv_flash_light1 and ivPhotoAlbum, because
     * beforeCapture and onClick find them by these ids.
     */
    @Override
    protected int getCaptureLayoutId() {
        return R.layout.activity_qr_capture;
    }

    /**
     * The flash icons are only looked up here and get no listener yet, so tapping them does
     * nothing until the camera reports success.
     */
    @Override
    protected void beforeCapture() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        flashIcon = findViewById(R.id.iv_flash_light);
        flashIcon2 = findViewById(R.id.iv_flash_light1);
        findViewById(R.id.ivPhotoAlbum).setOnClickListener(this);

    }

    /**
     * onCameraInitSuccess() reads flashOn from XQRCode.isFlashLightOpen() before redrawing, so the icons match the current flash
     * state, then shows both icons and attaches the click listeners.
     */
    @Override
    protected void onCameraInitSuccess() {
        flashIcon.setVisibility(View.VISIBLE);
        flashIcon2.setVisibility(View.VISIBLE);
        flashOn = XQRCode.isFlashLightOpen();
        updateFlashIcons();
        flashIcon.setOnClickListener(this);
        flashIcon2.setOnClickListener(this);
    }

    /**
     * With both icons gone, the flash cannot be toggled, while back and album still work.
     */
    @Override
    protected void onCameraInitFailed() {
        flashIcon.setVisibility(View.GONE);
        flashIcon2.setVisibility(View.GONE);
    }
}
