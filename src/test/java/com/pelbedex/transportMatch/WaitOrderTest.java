/*
 * Robolectric tests of the 待处理 tab. A quote submitted from an order's detail page must appear
 * there as pending, and a lost seeded quote can be deleted from both the list and the server's
 * records. The order state is read from the status view's content description, not its text.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pending-order tab: quotes listed with their state, deleting a lost quote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WaitOrderTest {

    @Test
    public void submittedQuoteIsListedPending() {
        // A second seeded driver opens order DD000104, and the quote of 500 must be listed as
        // ¥500.0.
        AppDriver app = SupplyDetailTest.openDetail("13800000002", "rb1", "DD000104");
        app.type("stvPrice", "500").tap("rbNext").tap("positive");
        assertEquals("已提交报价，请在待处理页面查看", app.toast());
        app.tap("待处理");
        assertNotNull(app.screen(), app.find("订单号：DD000104"));
        assertNotNull(app.find("¥500.0"));
        assertEquals("待中标", app.find("ltvOrderStatus").getContentDescription().toString());
    }

    @Test
    public void deletingLostQuoteRemovesIt() {
        AppDriver app = LoginTest.loggedIn("13800000001").tap("待处理");
        assertNotNull(app.screen(), app.find("订单号：DD000106"));
        assertEquals("未中标", app.find("ltvOrderStatus").getContentDescription().toString());
        app.tap("删除").tap("positive");
        assertNull(app.screen(), app.find("订单号：DD000106"));
        // The record with id 403 must be gone from the driver's "objs" records, not only from the
        // screen.
        assertTrue(AppDriver.server().records("13800000001", "objs").stream().noneMatch(o -> o.getIntValue("id") == 403));
    }
}
