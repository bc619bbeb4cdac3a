/*
 * Holds the login flows the other test classes build on: toCodeLogin, loggedIn and registered each
 * start a new AppDriver and chain taps by id or text, and the last two return a driver already on
 * MainActivity. The tests cover password, SMS code, sign-up and WeChat logins plus two refusals.
 * They read the code the replacement server recorded as sent and the session TokenUtils stored.
 * Seeded phones use the password 123456; registered phones get abc123.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelbedex.transportMatch.activity.LoginActivity;
import com.pelbedex.transportMatch.activity.MainActivity;
import com.pelbedex.transportMatch.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in from the start: privacy consent, then by code, by password, or after registering. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** From the start to the code login page, with the terms agreed. */
    static AppDriver toCodeLogin() {
        // Every call starts a new app session: 同意 accepts the consent dialog and cb_protocol ticks
        // the terms before btn_login is tapped.
        return new AppDriver().start().tap("同意").tap("cb_protocol").tap("btn_login");
    }

    /** Logs in the server's seeded driver with the password and lands on the tabs. */
    static AppDriver loggedIn(String phone) {
        // tv_password_login switches the page to password entry before the fields are typed.
        AppDriver app = toCodeLogin().tap("tv_password_login")
                .type("et_phone_number", phone).type("et_password", "123456").tap("btn_login");
        // The screen dump is the failure message, showing where the login stopped.
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        return app;
    }

    @Test
    public void passwordLoginLandsOnTabsWithSession() {
        loggedIn("13800000001");
        assertTrue(TokenUtils.isLogin());
        // The server maps the stored token back to a phone, showing that the session belongs to
        // this driver.
        assertEquals("13800000001", AppDriver.server().phoneOf(TokenUtils.getToken()));
    }

    @Test
    public void codeLogin() {
        AppDriver app = toCodeLogin().type("et_phone_number", "13800000002").tap("btn_get_verify_code");
        // The code comes from what the server recorded as sent; null means no SMS was requested.
        String code = AppDriver.server().lastSmsCode("13800000002");
        assertNotNull(code);
        app.type("et_verify_code", code).tap("btn_login");
        assertTrue(app.screen(), app.top() instanceof MainActivity);
    }

    /** Registers the phone through the sign-up page and lands on the tabs. */
    static AppDriver registered(String phone) {
        AppDriver app = toCodeLogin().tap("tv_password_login").tap("tv_signup")
                .type("et_phone_number", phone).tap("btn_get_verify_code");
        // lastSmsCode only has a code for the new phone because btn_get_verify_code was tapped
        // just before.
        app.type("et_verify_code", AppDriver.server().lastSmsCode(phone))
                .type("et_check_password", "abc123").type("et_new_password", "abc123").tap("btn_login");
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        return app;
    }

    @Test
    public void registerThenLogin() {
        registered("13900000009");
        assertNotNull(AppDriver.server().user("13900000009"));
    }

    @Test
    public void wechatLoginBindsPhoneThenLandsOnTabs() {
        // wechat("new1") completes the WeChat step; a dialog then takes the phone to bind.
        AppDriver app = new AppDriver().start().tap("同意").tap("cb_protocol").tap("微信登录").wechat("new1");
        app.type("etPhone", "13800000001").tap("positive");
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        // Binding to a seeded phone shows that account's name on 我的.
        assertNotNull(app.screen(), app.tap("我的").find("王建国"));
    }

    @Test
    public void emptyPhoneShowsErrorAndStays() {
        AppDriver app = toCodeLogin().tap("tv_password_login").tap("btn_login");
        // The refusal shows as the field's error, not as a toast, and the login page stays on top.
        assertEquals("请输入手机号", String.valueOf(((EditText) app.find("et_phone_number")).getError()));
        assertTrue(app.top() instanceof LoginActivity);
        assertNull(app.toast());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        AppDriver app = toCodeLogin().tap("tv_password_login")
                .type("et_phone_number", "13800000001").type("et_password", "wrong").tap("btn_login");
        // The toast carries the server's message for the wrong password.
        assertEquals("账号或密码错误", app.toast());
        assertTrue(app.top() instanceof LoginActivity);
    }
}
