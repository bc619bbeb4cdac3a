// Stand-in for XQRCode (com.xuexiang:xqrcode), not served: flashlight, and decoding QR codes from images with ZXing.
package com.xuexiang.xqrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils;
import com.xuexiang.xutil.XUtil;

import java.util.Collections;

public final class XQRCode {
    private static boolean flashOn;

    private XQRCode() {
    }

    /** The first camera's id; RuntimeException if there is none. */
    static String cameraId(Context context) {
        try {
            String[] ids = context.getSystemService(CameraManager.class).getCameraIdList();
            if (ids.length == 0) {
                throw new RuntimeException("no camera");
            }
            return ids[0];
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Switches the flashlight; RuntimeException if the device has none. */
    public static void switchFlashLight(boolean on) {
        Context context = XUtil.getContext();
        try {
            context.getSystemService(CameraManager.class).setTorchMode(cameraId(context), on);
        } catch (CameraAccessException | IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
        flashOn = on;
    }

    /** Whether the flashlight is on. */
    public static boolean isFlashLightOpen() {
        return flashOn;
    }

    /** Decodes a QR code from an image file. */
    public static void analyzeQRCode(String imagePath, QRCodeAnalyzeUtils.AnalyzeCallback callback) {
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            callback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            String text = new QRCodeReader().decode(image,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            callback.onAnalyzeSuccess(bitmap, text);
        } catch (ReaderException e) {
            callback.onAnalyzeFailed();
        }
    }
}
