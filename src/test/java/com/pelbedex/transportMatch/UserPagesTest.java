/*
 * Robolectric tests of the bank-card and frequent-route pages, reached through UserCenterTest.open
 * as the seeded driver PHONE. Each add is checked on screen and in the server's "cards" or
 * "routes" records for that phone. Each delete is checked by that record list becoming empty. The
 * route test moves the area picker with pick, because a column cannot be swiped in the test.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Bank cards and frequent routes, through the user centre's pages. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    private static final String PHONE = "13800000001";

    @Test
    public void addCardListsItAndDeleteRemovesIt() {
        // The number is typed with spaces, yet it must be listed without them, and the stored
        // record must name the bank for this number.
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn(PHONE), "银行卡号")
                .tap("添加银行卡").type("stvCardNo", "6222 0200 0000 0007").tap("提交");
        assertNotNull(app.screen(), app.find("6222020000000007"));
        assertEquals("中国工商银行", AppDriver.server().records(PHONE, "cards").get(0).getString("bankType"));
        app.tap("删除").tap("确定");
        assertTrue(AppDriver.server().records(PHONE, "cards").isEmpty());
        assertNotNull(app.screen(), app.find("添加银行卡"));
    }

    @Test
    public void emptyCardNumberIsRefused() {
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn(PHONE), "银行卡号").tap("添加银行卡").tap("提交");
        assertEquals("请检查银行卡号", app.toast());
        assertTrue(AppDriver.server().records(PHONE, "cards").isEmpty());
    }

    @Test
    public void addRouteBetweenAreasListsItAndDeleteRemovesIt() {
        // The start picker is confirmed at its initial areas, and the end picker's first column is
        // moved to item 1 before 确定.
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn(PHONE), "常跑路线")
                .tap("添加路线").tap("stvStart").tap("确定").tap("stvEnd");
        pick(app, 0, 1);
        app.tap("确定").tap("保存");
        assertNotNull(app.screen(), app.find("江苏省 南京市 雨花台区"));
        assertNotNull(app.screen(), app.find("上海市 上海市 浦东新区"));
        assertEquals("310115", AppDriver.server().records(PHONE, "routes").get(0).getString("endAreaCode"));
        app.tap("删除").tap("确定");
        assertTrue(AppDriver.server().records(PHONE, "routes").isEmpty());
        assertNull(app.screen(), app.find("江苏省 南京市 雨花台区"));
    }

    @Test
    public void routeWithoutStartIsRefused() {
        // Saving with no start area chosen is refused by a toast.
        AppDriver app = UserCenterTest.open(LoginTest.loggedIn(PHONE), "常跑路线").tap("添加路线").tap("保存");
        assertEquals("请选择发货地址", app.toast());
    }

    @Test
    public void paymentOfTodaysSignedWaybillIsListed() throws Exception {
        AppDriver app = LoginTest.loggedIn(PHONE);
        // The payment row is matched by the waybill number that signedWaybill returned.
        String no = BillTest.signedWaybill();
        UserCenterTest.open(app, "交易明细");
        assertNotNull(app.screen(), app.find("运单号：" + no));
    }

    /** Turns the area picker's column to the item, as a swipe would. */
    private static void pick(AppDriver app, int column, int item) {
        // Only the first of the driver's windows is searched, and column is the picker's index in
        // depth-first order.
        NumberPicker picker = pickers(app.windows().get(0)).get(column);
        // setValueInternal with true notifies the picker's value-change listener, as a swipe does;
        // the public setValue calls it with false and would not.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, item), ClassParameter.from(boolean.class, true));
        // Lets the work posted by the listener run before the test's next tap.
        app.waitIdle();
    }

    /**
     * Depth-first, with children in index order; a NumberPicker's own children are not searched
     * further.
     */
    private static java.util.List<NumberPicker> pickers(View v) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(pickers(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
