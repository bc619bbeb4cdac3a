package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The supply market tab: the server's orders, the sort/type/area filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SupplyTest {

    /** The logged-in driver on the supply tab with the grab (抢单) scope chosen. */
    static AppDriver grabMarket() {
        return LoginTest.loggedIn("13800000001").tap("rb2");
    }

    /** Picks province, city and district in the open area dialog's pages. */
    static AppDriver pick(AppDriver app, String province, String city, String district) {
        for (String name : new String[]{province, city, district}) {
            tapText(app.find("view_pager"), name);
            app.waitIdle();
        }
        return app;
    }

    private static boolean tapText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick() || ((View) v.getParent()).performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsAssignedThenGrabOrders() {
        AppDriver app = LoginTest.loggedIn("13800000001");
        assertNotNull(app.screen(), app.find("订单号：DD000103"));
        assertNull(app.find("订单号：DD000101"));
        app.tap("rb2");
        assertNotNull(app.screen(), app.find("订单号：DD000101"));
        assertNotNull(app.find("订单号：DD000102"));
        assertNull(app.find("订单号：DD000103"));
    }

    @Test
    public void typeFilterAndSortChangeRows() {
        AppDriver app = grabMarket();
        app.tap("tvFilterOther").tap("平板车").tap("btnSure");
        assertNotNull(app.screen(), app.find("订单号：DD000101"));
        assertNull(app.find("订单号：DD000102"));
        app.tap("tvFilterType").tap("rb3");
        assertEquals("装货时间", ((TextView) app.find("tvFilterType")).getText().toString());
        assertNotNull(app.screen(), app.find("订单号：DD000101"));
    }

    @Test
    public void twoStartAreasSendBoth() {
        AppDriver app = grabMarket().tap("tvFilterAddressStart");
        pick(app, "江苏省", "南京市", "雨花台区");
        pick(app, "江苏省", "苏州市", "虎丘区").tap("btnSure");
        assertEquals("始发地(2)", ((TextView) app.find("tvFilterAddressStart")).getText().toString());
        assertNotNull(app.screen(), app.find("订单号：DD000101"));
        assertNotNull(app.find("订单号：DD000102"));
        app.tap("tvFilterAddressStart").tap("虎丘区").tap("btnSure");
        assertNull(app.screen(), app.find("订单号：DD000102"));
    }

    @Test
    public void sameAreaTwiceIsRejected() {
        AppDriver app = grabMarket().tap("tvFilterAddressStart");
        pick(app, "江苏省", "南京市", "雨花台区").tap("btnSure").tap("tvFilterAddressStart");
        pick(app, "江苏省", "南京市", "雨花台区");
        assertEquals("该地区已选择", app.toast());
    }
}
