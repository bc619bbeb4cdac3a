/*
 * Checks the app's background work against the replacement server: that the push token stored
 * locally at login is the one the server records, and that the position poll sends the device's
 * latest fix only for a password-logged-in driver. Each test logs in through LoginTest, then
 * positionAfterPoll feeds two fixes, advances the main looper 20 s and reads the position the
 * server holds.
 */
package com.pelbedex.transportMatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbedex.transportMatch.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Background jobs: location reporting, push registration. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void pushTokenFromConsentIsSentWithLogin() {
        LoginTest.loggedIn("13800000002");
        // Reads the same MMKV key the app writes; the empty default makes a missing key fail the
        // non-blank check below instead of throwing.
        String token = MMKVUtils.getString("deviceToken", "");
        assertFalse(token.trim().isEmpty());
        assertEquals(token, AppDriver.server().deviceToken("13800000002"));
    }

    /**
     * Puts a fix on the device (the supply page's own request takes it), then a second one, lets 20 s
     * pass (the service MainActivity started polls), and returns what the server holds.
     */
    private static double[] positionAfterPoll(AppDriver driver, String phone) {
        // Order matters: the first fix is used by the supply page's own request, so only the
        // second is left for the poll. A server holding the second fix shows the poll ran; holding
        // the first shows it did not.
        driver.location(31.2304, 121.4737).location(32.0603, 118.7969);
        // Advances the Robolectric main looper's clock by 20 s, running any delayed poll due in
        // that window; waitIdle then lets the request it started finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        driver.waitIdle();
        return AppDriver.server().position(phone);
    }

    @Test
    public void loggedInDriverReportsDevicePosition() {
        AppDriver driver = LoginTest.loggedIn("13800000001");
        assertArrayEquals(new double[]{32.0603, 118.7969}, positionAfterPoll(driver, "13800000001"), 1e-6);
    }

    @Test
    public void driverWithoutIdNumberIsNotPolled() {
        AppDriver driver = LoginTest.registered("13900000011");
        // A freshly registered driver has no ID number, so the expected position is the first fix,
        // sent by the supply page, not the second.
        assertArrayEquals(new double[]{31.2304, 121.4737}, positionAfterPoll(driver, "13900000011"), 1e-6);
    }
}
