/*
 * Exercises the order detail page reached from the supply list. openDetail logs in, picks the
 * market scope button (rb1 or rb2) and taps the order's row. The tall 400x1600dp screen keeps rows
 * and the detail's controls in view for find and tap. Results are read from toasts and from the
 * server's records for the driver.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelbedex.transportMatch.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The supply order detail: grab with a truck, quote validation, no-truck prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SupplyDetailTest {

    /** Logs in, picks the market scope button and opens the order's detail page. */
    static AppDriver openDetail(String phone, String scope, String orderNo) {
        return LoginTest.loggedIn(phone).tap(scope).tap("订单号：" + orderNo);
    }

    @Test
    public void grabWithTruckMakesWaybillListedOnWaybillTab() throws Exception {
        // the waybill tab is seen (empty) first, as a driver who looks before grabbing
        AppDriver app = LoginTest.loggedIn("13800000001").tap("运单").tap("货源").tap("rb2").tap("订单号：DD000102");
        // The detail preselects the driver's truck 苏A10001, which the grab must carry into the
        // waybill.
        assertEquals("苏A10001", ((com.xuexiang.xui.widget.textview.supertextview.SuperTextView) app.find("stvChooseCar")).getRightString());
        // rbNext submits the grab and positive confirms it in the dialog.
        app.tap("rbNext").tap("positive");
        assertEquals("抢单成功，请去运单页面查看", app.toast());
        assertTrue(AppDriver.server().records("13800000001", "waybills").stream()
                .anyMatch(w -> "DD000102".equals(w.get("orderNo")) && "苏A10001".equals(w.get("plateNumber"))));
        Thread.sleep(200); // the waybill tab reloads its lists 100 ms after it selects 已接单
        app.waitIdle().tap("运单");
        // The tab that was looked at while empty must now list the new waybill, so it reloaded
        // after the grab.
        assertNotNull(app.screen(), app.find("运单号：" + WayBillTest.waybill(102).getString("waybillNo")));
    }

    @Test
    public void zeroQuoteIsRejectedAndNotSent() {
        AppDriver app = openDetail("13800000001", "rb1", "DD000104");
        app.type("stvPrice", "0").tap("rbNext").tap("positive");
        assertEquals("请输入正确的询价价格", app.toast());
        // No stored quote for order 104 shows the zero price was refused before anything was sent.
        assertTrue(AppDriver.server().records("13800000001", "objs").stream().noneMatch(o -> "quote".equals(o.get("kind")) && o.getIntValue("orderId") == 104));
    }

    @Test
    public void noTruckShowsAddTruckPrompt() throws Exception {
        // the fleet's driver, who has no password: code login
        AppDriver app = LoginTest.toCodeLogin().type("et_phone_number", "13800000003").tap("btn_get_verify_code");
        app.type("et_verify_code", AppDriver.server().lastSmsCode("13800000003")).tap("btn_login");
        // Removes the driver's truck binding on the server directly, so the app only learns of it
        // when the detail opens.
        String url = AppDriver.server().url() + "api/psgsys/psg/appDrivers/delete-rel-drivers-truck?ids=12";
        // The response is closed right away; only the deletion matters.
        new OkHttpClient().newCall(new Request.Builder().url(url).header("token", TokenUtils.getToken()).build()).execute().close();
        app.tap("rb2").tap("订单号：DD000101");
        assertNotNull(app.screen(), app.find("您还没有车辆，请先添加车辆"));
    }
}
