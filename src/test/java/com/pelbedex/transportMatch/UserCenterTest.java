/*
 * Robolectric tests of the 我的 tab and its settings page, each run as a logged-in seeded driver.
 * open is the shared way into user-centre pages for the other page tests, so a change to the tab
 * label breaks them all. The checks cover the summary after a signed waybill, the update prompt
 * when the server offers a newer version, logout, and a saved font scale applied to pages opened
 * afterwards.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelbedex.transportMatch.activity.LoginActivity;
import com.pelbedex.transportMatch.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre: the driver's summary; settings: update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /** Opens a user-centre entry the way the driver does: the 我的 tab, then the entry. */
    static AppDriver open(AppDriver app, String entry) {
        return app.tap("我的").tap(entry);
    }

    @Test
    public void userCentreShowsDriverAndCompletedWaybills() throws Exception {
        AppDriver app = LoginTest.loggedIn(BillTest.PHONE);
        // The waybill is signed after login but before the tab opens, so the summary loads with
        // one completed waybill.
        BillTest.signedWaybill();
        app.tap("我的");
        assertNotNull(app.screen(), app.find("王建国"));
        assertNotNull(app.screen(), app.find("完成运单:1单"));
        assertNotNull(app.screen(), app.find("发票管理"));
    }

    @Test
    public void updateCheckPromptsForNewerVersion() {
        AppDriver app = open(LoginTest.loggedIn("13800000001"), "@btn_usercenter_setting");
        // The newer version is set after the settings page opens, so only the check's own request
        // sees it.
        AppDriver.server().setNewestVersion(9999, "V9.9");
        app.tap("检查更新");
        assertNotNull(app.screen(), app.find("立即更新"));
    }

    @Test
    public void logoutReturnsToLogin() {
        AppDriver app = open(LoginTest.loggedIn("13800000001"), "@btn_usercenter_setting").tap("退出登录").tap("确定");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        assertFalse(TokenUtils.isLogin());
    }

    @Test
    public void savedFontScaleResizesTextOfPagesOpenedAfter() {
        AppDriver app = open(LoginTest.loggedIn("13800000001"), "@btn_usercenter_setting").tap("字体大小");
        app.touch("fsv_font_size", 0.05f); // the first step, 0.875 times the standard size
        app.tap("保存").back();
        open(app, "@btn_usercenter_setting").tap("关于我们");
        TextView version = (TextView) app.find("tv_version");
        // 16 sp scaled by 0.875 and converted by the density: at density 1 that is 14 px, with
        // half a pixel of slack.
        assertEquals(16 * 0.875f * version.getResources().getDisplayMetrics().density, version.getTextSize(), 0.5f);
        app.back().tap("字体大小").touch("fsv_font_size", 0.95f).tap("保存").back(); // the largest step
        open(app, "@btn_usercenter_setting").tap("字体大小").touch("fsv_font_size", 0.2f); // 标准: the preview is the standard size, not scaled again
        TextView preview = (TextView) app.find("tvFontSize1");
        // The largest step is saved at this point, yet the 标准 preview must stay at 16 sp.
        assertEquals(16 * preview.getResources().getDisplayMetrics().density, preview.getTextSize(), 0.5f);
    }
}
