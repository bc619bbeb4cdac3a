// Stand-in for XQRCode (com.xuexiang:xqrcode), not served: the decode-result callback.
package com.xuexiang.xqrcode.util;

import android.graphics.Bitmap;

public final class QRCodeAnalyzeUtils {
    private QRCodeAnalyzeUtils() {
    }

    public interface AnalyzeCallback {
        /** No QR code found. */
        void onAnalyzeFailed();

        /** Decoded. */
        void onAnalyzeSuccess(Bitmap bitmap, String result);
    }
}
