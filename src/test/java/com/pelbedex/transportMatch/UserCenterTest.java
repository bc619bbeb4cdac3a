package com.pelbedex.transportMatch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.pelbedex.transportMatch.activity.LoginActivity;
import com.pelbedex.transportMatch.fragment.setting.SettingsFragment;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre's settings: update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /** Opens a page the way XPage does, over the app's top screen. */
    static AppDriver open(AppDriver app, Class<? extends Fragment> page) {
        XPageActivity.start(app.top(), new CoreSwitchBean(page));
        return app.waitIdle();
    }

    @Test
    public void userCentreShowsDriverAndCompletedWaybills() {
        AppDriver app = LoginTest.loggedIn("13800000001").tap("我的");
        long done = AppDriver.server().records("13800000001", "waybills").stream()
                .filter(w -> w.getIntValue("status") == 15 && w.get("_cancelled") == null).count();
        assertNotNull(app.screen(), app.find("王建国"));
        assertNotNull(app.screen(), app.find("完成运单:" + done + "单"));
        assertNotNull(app.screen(), app.find("发票管理"));
    }

    @Test
    public void updateCheckPromptsForNewerVersion() {
        AppDriver app = open(LoginTest.loggedIn("13800000001"), SettingsFragment.class);
        AppDriver.server().setNewestVersion(9999, "V9.9");
        try {
            app.tap("检查更新");
            assertNotNull(app.screen(), app.find("立即更新"));
        } finally {
            AppDriver.server().setNewestVersion(1, "1.0.0");
        }
    }

    @Test
    public void logoutReturnsToLoginAndRestartStaysThere() {
        AppDriver app = open(LoginTest.loggedIn("13800000001"), SettingsFragment.class).tap("退出登录").tap("确定");
        assertTrue(app.screen(), app.top() instanceof LoginActivity);
        assertFalse(TokenUtils.isLogin());
        assertTrue(new AppDriver().start().top() instanceof LoginActivity);
    }
}
