package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelbedex.transportMatch.activity.QRCaptureActivity;
import com.pelbedex.transportMatch.core.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning a bulk order's QR code from a picture, and accepting the order. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** Writes the text as a QR code picture, as the shipper prints it. */
    static File qrImage(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The started intent (for a result) whose action or class is the given one. */
    static Intent asked(Activity from, String name) {
        Intent found = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (name.equals(r.intent.getAction()) || r.intent.getComponent() != null && name.equals(r.intent.getComponent().getClassName())) {
                found = found == null ? r.intent : found;
            }
        }
        return found;
    }

    /** From the tabs: the scan button, then the album with a picture of the text's QR code. */
    static AppDriver scan(String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        AppDriver app = LoginTest.loggedIn("13800000001");
        Activity main = app.top();
        app.tap("btnScanOrder");
        Activity capture = app.top();
        Intent scanning = asked(main, QRCaptureActivity.class.getName());
        assertTrue(app.screen(), capture instanceof QRCaptureActivity);
        app.tap("ivPhotoAlbum");
        // the album is the system's picker: it answers with the chosen picture
        shadowOf(capture).receiveResult(asked(capture, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(qrImage(text))));
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(scanning,
                shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return app.waitIdle();
    }

    @Test
    public void scannedOrderNumberOpensTheOrderAndAcceptingListsAWaybill() throws Exception {
        AppDriver app = scan("DZ000201");
        assertTrue(app.screen(), app.top() instanceof BaseActivity);
        assertNotNull(app.screen(), app.find("订单号：DZ000201"));

        app.tap("确认接单");
        assertEquals("请输入重量", app.toast());

        Thread.sleep(600); // the button ignores a second tap within half a second
        app.type("stvWeight", "30").tap("确认接单").tap("确定");
        JSONObject w = WayBillTest.waybill(201);
        assertEquals(10, w.getIntValue("status"));
        assertEquals(30.0, w.getDoubleValue("departWeight"), 0);
        app.tap("确定");
        assertTrue(app.screen(), app.top() instanceof com.pelbedex.transportMatch.activity.MainActivity);

        app.tap("运输中");
        assertNotNull(app.screen(), app.find("运单号：" + w.getString("waybillNo")));
    }
}
