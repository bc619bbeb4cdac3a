package com.pelbedex.transportMatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pelbedex.transportMatch.service.UpdateAddressService;
import com.pelbedex.transportMatch.utils.LocationService;
import com.pelbedex.transportMatch.utils.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Background jobs: location reporting, push registration. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void pushTokenFromConsentIsSentWithLogin() {
        LoginTest.loggedIn("13800000002");
        String token = MMKVUtils.getString2("deviceToken", "");
        assertFalse(token.trim().isEmpty());
        assertEquals(token, AppDriver.server().deviceToken("13800000002"));
    }

    /** Puts a fix on the device, runs the service MainActivity started, lets 20 s pass, and returns what the server holds. */
    private static double[] positionAfterPoll(AppDriver driver, String phone) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0603);
        fix.setLongitude(118.7969);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateAddressService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UpdateAddressService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        driver.waitIdle();
        return AppDriver.server().position(phone);
    }

    @Before
    public void newLocationService() throws Exception {
        // the location singleton outlives an app instance in this JVM; a real process starts without it
        Field instance = LocationService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loggedInDriverReportsDevicePosition() {
        AppDriver driver = LoginTest.loggedIn("13800000001");
        assertArrayEquals(new double[]{32.0603, 118.7969}, positionAfterPoll(driver, "13800000001"), 1e-6);
    }

    @Test
    public void driverWithoutIdNumberReportsNothing() {
        AppDriver driver = LoginTest.registered("13900000011");
        assertNull(positionAfterPoll(driver, "13900000011"));
    }
}
