/*
 * Tests scanning from the album instead of the camera: scan logs in, opens the scanner and picks a
 * generated QR picture of the given text. An order number opens that order's page, where accepting
 * creates a waybill that is read back through WayBillTest. A shipperId text opens the shipper's
 * route list instead.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.core.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** Scanning a bulk order's QR code from a picture, and accepting the order. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** From the tabs: the scan button, then the album with a picture of the text's QR code. */
    static AppDriver scan(String text) throws Exception {
        return LoginTest.loggedIn("13800000001").tap("btnScanOrder").tap("ivPhotoAlbum")
                .pick(AppDriver.qr(text, File.createTempFile("scan", ".png")));
    }

    @Test
    public void scannedOrderNumberOpensTheOrderAndAcceptingListsAWaybill() throws Exception {
        AppDriver app = scan("DZ000201");
        assertTrue(app.screen(), app.top() instanceof BaseActivity);
        assertNotNull(app.screen(), app.find("订单号：DZ000201"));

        app.tap("确认接单");
        // Accepting without a weight is refused in the app.
        assertEquals("请输入重量", app.toast());

        Thread.sleep(600); // the button ignores a second tap within half a second
        app.type("stvWeight", "30").tap("确认接单").tap("确定");
        JSONObject w = WayBillTest.waybill(201);
        assertEquals(10, w.getIntValue("status"));
        assertEquals(30.0, w.getDoubleValue("departWeight"), 0);
        // The second 确定 closes the result and returns to the tabs, where 运输中 must list the new
        // waybill.
        app.tap("确定");
        assertTrue(app.screen(), app.top() instanceof com.pelbedex.transportMatch.activity.MainActivity);

        app.tap("运输中");
        assertNotNull(app.screen(), app.find("运单号：" + w.getString("waybillNo")));
    }

    @Test
    public void chosenTruckStaysAfterPickingAPhoto() throws Exception {
        // Binds a second truck for the driver through the API first, so the truck chooser has
        // 苏A20002 to offer.
        WayBillTest.call(WayBillTest.token(), "psgsys/psg/appDrivers/add-rel-drivers-truck", "{\"plateNumber\":\"苏A20002\"}");
        AppDriver app = scan("DZ000201").tap("stvChooseCar").tap("苏A20002");
        // Picking a photo leaves the order page and comes back; the assertion checks that the
        // chosen truck survives that round trip.
        app.tap("iv_select_pic").tap("相册").pick(AppDriver.qr("bill", File.createTempFile("bill", ".png")));
        app.type("stvWeight", "30").tap("确认接单").tap("确定");
        assertEquals(app.screen(), "苏A20002", WayBillTest.waybill(201).getString("plateNumber"));
    }

    /** The shipper's routes come whole: reaching the list's end adds no second copy. */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void routeListIsNotRepeatedAtItsEnd() throws Exception {
        // The small 320dp screen from @Config keeps the list short, so one scroll of its height
        // reaches the end.
        AppDriver app = scan("shipperId=2&type=route").tap("下一步");
        RecyclerView list = (RecyclerView) app.find("recyclerView");
        list.scrollBy(0, list.getHeight()); // a swipe up to the end
        // waitIdle lets any load started by the scroll finish before counting; 2 rows means
        // nothing was appended.
        assertEquals(app.waitIdle().screen(), 2, list.getAdapter().getItemCount());
    }
}
