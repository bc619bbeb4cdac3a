/*
 * Drives the invoice pages end to end. call talks to the server's HTTP API with the app's saved
 * token to build state (grab, depart and sign a waybill), then the tests work the 发票管理 screens and
 * check the bills the server recorded. signedWaybill needs a login first, since call reads
 * TokenUtils' token and the waybill is looked up among PHONE's records. The tests read the last
 * record of each list, so they rely on new records being appended.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Invoices: waybills signed on the server are listed to invoice, applied for and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
    /**
     * The seeded driver whose session, waybills and bills every test here uses.
     */
    static final String PHONE = "13800000001";

    /** Calls the server as another client of the driver would, and returns the reply's data. */
    private static Object call(String path, JSONObject body) throws Exception {
        // path is relative to the server's api/ root, e.g. "psgsys/psg/appDrivers/sign".
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().url() + "api/" + path).openConnection();
        c.setRequestProperty("token", TokenUtils.getToken());
        // Without a body the request stays a GET; turning on output makes HttpURLConnection send
        // it as a POST with the JSON body.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream sends the request; on an HTTP error status getInputStream
        // throws, which fails the calling test.
        JSONObject reply = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The whole reply is the assertion message, so a nonzero code shows the server's error
        // text in the failure.
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("code"));
        return reply.get("data");
    }

    /** Grabs an open order with the driver's truck, departs and signs it; returns the waybill number. */
    static String signedWaybill() throws Exception {
        String a = "psgsys/psg/appDrivers/";
        JSONObject order = null;
        // Keeps the first order whose orderType is not 2; the loop still walks every row. It
        // relies on the seeded first page of 50 holding such an order.
        for (Object o : ((JSONObject) call(a + "get-orderPublish-list?publishType=1&current=1&size=50", null)).getJSONArray("pageList")) {
            if (order == null && ((JSONObject) o).getIntValue("orderType") != 2) {
                order = (JSONObject) o;
            }
        }
        call(a + "grabSingle", new JSONObject().fluentPut("id", order.get("id")).fluentPut("publishId", order.get("publishId"))
                .fluentPut("truckId", 11));
        // The new waybill is taken as the last of PHONE's waybill records, so this relies on
        // grabSingle appending it.
        List<JSONObject> waybills = AppDriver.server().records(PHONE, "waybills");
        JSONObject w = waybills.get(waybills.size() - 1);
        // Departure and then signing, each with weight 30, move the waybill to signed so it
        // becomes invoiceable.
        call(a + "depart", new JSONObject().fluentPut("id", w.get("id")).fluentPut("departWeight", 30).fluentPut("departPhoto", "d.jpg"));
        call(a + "sign", new JSONObject().fluentPut("id", w.get("id")).fluentPut("signWeight", 30).fluentPut("signPhoto", "s.jpg"));
        return w.getString("waybillNo");
    }

    @Test
    public void signedWaybillIsAppliedForThenCancelled() throws Exception {
        AppDriver app = LoginTest.loggedIn(PHONE);
        String no = signedWaybill();
        UserCenterTest.open(app, "发票管理");
        View row = app.find("运单号：" + no);
        assertNotNull(app.screen(), row);
        ((View) row.getParent()).findViewById(R.id.cbSelect).performClick();
        app.tap("申请开票").tap("确定");
        // Once applied for, the waybill leaves the 待申请 list.
        assertNull(app.screen(), app.find("运单号：" + no));
        List<JSONObject> bills = AppDriver.server().records(PHONE, "bills");
        // The newest bill covers exactly the one waybill chosen.
        assertEquals(1, bills.get(bills.size() - 1).getIntValue("waybillNum"));
        String applyNo = bills.get(bills.size() - 1).getString("applyNo");
        app.tap("申请中");
        assertNotNull(app.screen(), app.find("申请单号：" + applyNo));
        app.tap("取消申请").tap("确定");
        assertNull(app.screen(), app.find("申请单号：" + applyNo));
        // Cancelling removes the bill on the server and puts the waybill back in the pending list
        // checked next.
        assertTrue(AppDriver.server().records(PHONE, "bills").isEmpty());
        app.tap("待申请");
        assertNotNull(app.screen(), app.find("运单号：" + no));
    }

    @Test
    public void applyingWithNoneChosenIsRefused() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn(PHONE), "发票管理").tap("申请开票");
        assertEquals("请选择对应运单", app.toast());
    }

    @Test
    public void appliedWaybillIsNotSentAgain() throws Exception {
        AppDriver app = LoginTest.loggedIn(PHONE);
        String first = signedWaybill();
        signedWaybill();
        UserCenterTest.open(app, "发票管理");
        ((View) app.scroll("运单号：" + first).find("运单号：" + first).getParent()).findViewById(R.id.cbSelect).performClick();
        app.tap("申请开票").tap("确定");
        Thread.sleep(500); // a person's pause: the button ignores a second tap within half a second
        app.tap("申请开票");
        // The applied waybill has left the list and nothing else is chosen, so the second
        // application is refused and no second bill is made.
        assertEquals("请选择对应运单", app.toast());
        assertEquals(1, AppDriver.server().records(PHONE, "bills").size());
        Thread.sleep(500);
        app.tap("全选").tap("申请开票").tap("确定"); // the rest, chosen all at once, is applied for
        // Two bills in total: one for each application.
        assertEquals(2, AppDriver.server().records(PHONE, "bills").size());
    }
}
