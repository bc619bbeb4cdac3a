/*
 * Checks where the splash screen leads: with no stored session, the login page shows its buttons
 * and the consent dialog; once TokenUtils.handleLoginSuccess has stored a token, the four main
 * tabs open, from 货源 to 我的.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.pelbedex.transportMatch.activity.LoginActivity;
import com.pelbedex.transportMatch.activity.MainActivity;
import com.pelbedex.transportMatch.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash screen leads to the login screen, or with a stored token to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutTokenShowsLogin() {
        AppDriver app = new AppDriver().start();
        assertTrue(app.top() instanceof LoginActivity);
        assertNotNull(app.find("btn_login"));
        assertNotNull(app.find("btn_wechat_login"));
        assertNotNull(app.find("同意"));
    }

    @Test
    public void withTokenShowsTabs() {
        // The token is stored before start, so the splash screen routes straight to MainActivity
        // without any login steps.
        TokenUtils.handleLoginSuccess("stored-token");
        AppDriver app = new AppDriver().start();
        assertTrue(app.top() instanceof MainActivity);
        TabLayout tabs = (TabLayout) app.find("tabs");
        assertEquals(4, tabs.getTabCount());
        assertEquals("货源", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("我的", String.valueOf(tabs.getTabAt(3).getText()));
    }
}
