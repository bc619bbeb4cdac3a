/*
 * Covers the supply tab's list and its filters, checking which orders show after each choice.
 * listed searches only the part of the view tree two levels above llFilter, so rows on other tabs
 * do not count. findText does a depth-first search for a shown TextView with exactly the given
 * text, and tapText clicks the match or, when it has no click handler, its parent. The 400x1600dp
 * screen keeps the rows in view.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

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
            // Each name is searched for only inside the dialog's view_pager, and waitIdle lets the
            // next level's page load before the next name.
            tapText(app.find("view_pager"), name);
            app.waitIdle();
        }
        return app;
    }

    /** Whether the supply list (not the other tabs) shows the order. */
    static boolean listed(AppDriver app, String orderNo) {
        return findText((View) app.find("llFilter").getParent().getParent(), "订单号：" + orderNo) != null;
    }

    private static void tapText(View root, String text) {
        View v = findText(root, text);
        // performClick returns false when the view has no click listener, so the click goes to the
        // parent row instead.
        if (!v.performClick()) {
            ((View) v.getParent()).performClick();
        }
    }

    private static View findText(View v, String text) {
        // isShown needs the view and all its ancestors to be visible, so hidden pager pages and
        // other tabs are skipped; contentEquals compares with the CharSequence itself, so styled
        // text matches too.
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsAssignedThenGrabOrders() {
        AppDriver app = LoginTest.loggedIn("13800000001");
        // The default scope lists DD000103 but not DD000101; rb2 switches to the grab market,
        // which lists DD000101 and DZ000201 but not DD000103.
        assertTrue(app.screen(), listed(app, "DD000103"));
        assertFalse(listed(app, "DD000101"));
        app.tap("rb2").waitIdle();
        assertTrue(app.screen(), listed(app, "DD000101"));
        assertTrue(listed(app, "DZ000201"));
        assertFalse(listed(app, "DD000103"));
    }

    @Test
    public void typeFilterAndSortChangeRows() {
        AppDriver app = grabMarket();
        // 平板车 keeps DD000101 and drops DZ000201; the sort chosen next with rb3 must keep that
        // filter.
        app.tap("tvFilterOther").tap("平板车").tap("btnSure");
        assertTrue(app.screen(), listed(app, "DD000101"));
        assertFalse(listed(app, "DZ000201"));
        app.tap("tvFilterType").tap("rb3");
        assertEquals("装货时间", ((TextView) app.find("tvFilterType")).getText().toString());
        assertTrue(app.screen(), listed(app, "DD000101"));
    }

    @Test
    public void otherFilterSendsTheChosenLengthsAndDays() {
        AppDriver app = grabMarket();
        // 13米 is tapped twice, so it ends unselected; 12米 and 13.7米 keep DD000101 and drop
        // DD000102, and the reopened dialog shows the selection kept.
        app.tap("tvFilterOther").tap("12米").tap("13.7米").tap("13米").tap("13米").tap("btnSure");
        assertTrue(app.screen(), listed(app, "DD000101"));
        assertFalse(listed(app, "DD000102"));
        app.tap("tvFilterOther");
        assertTrue(app.find("13.7米").isSelected());
        assertFalse(app.find("13米").isSelected());
        // btnReset clears the lengths first, so only the day range filters.
        app.tap("btnReset").tap("今天").tap("btnSure"); // DZ000201 starts now, DD000101 in 24 h
        assertTrue(app.screen(), listed(app, "DZ000201"));
        assertFalse(listed(app, "DD000101"));
        // 未来7天 widens the range, so DD000101 is listed again.
        app.tap("tvFilterOther").tap("未来7天").tap("btnSure");
        assertTrue(app.screen(), listed(app, "DD000101"));
    }

    @Test
    public void localListsOrdersFromTheCityOfTheFix() {
        // The fix carries the city 南京市; the 20 s advance below lets the position poll report it
        // before rbLocal is chosen.
        AppDriver app = grabMarket().location(32.06, 118.79, "南京市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the position poll
        app.waitIdle().tap("rbLocal");
        assertTrue(app.screen(), listed(app, "DD000101"));
        assertFalse(listed(app, "DZ000201"));
        app.tap("rbAll");
        assertTrue(app.screen(), listed(app, "DZ000201"));
    }

    @Test
    public void twoStartAreasSendBoth() {
        AppDriver app = grabMarket().tap("tvFilterAddressStart");
        // Two pick rounds in one open dialog add two start areas, shown as 始发地(2).
        pick(app, "江苏省", "南京市", "雨花台区");
        pick(app, "江苏省", "苏州市", "虎丘区").tap("btnSure");
        assertEquals("始发地(2)", ((TextView) app.find("tvFilterAddressStart")).getText().toString());
        assertTrue(app.screen(), listed(app, "DD000101"));
        assertTrue(listed(app, "DZ000201"));
        // Tapping the chosen 虎丘区 again removes it, leaving 雨花台区, and DZ000201 must drop out.
        app.tap("tvFilterAddressStart").tap("虎丘区").tap("btnSure");
        assertFalse(app.screen(), listed(app, "DZ000201"));
    }

    @Test
    public void sameAreaTwiceIsRejected() {
        AppDriver app = grabMarket().tap("tvFilterAddressStart");
        pick(app, "江苏省", "南京市", "雨花台区").tap("btnSure").tap("tvFilterAddressStart");
        // Picking the same district a second time is refused with a toast.
        pick(app, "江苏省", "南京市", "雨花台区");
        assertEquals("该地区已选择", app.toast());
    }
}
