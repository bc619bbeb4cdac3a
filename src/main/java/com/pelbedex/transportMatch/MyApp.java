/*
 * Application subclass whose onCreate sets up stored settings first and then the other libraries,
 * and builds the location service intent that MainActivity later starts. It also offers a debug
 * flag read from the debuggable bit of the application info, and a helper that swaps a URL's
 * scheme and host for one taken from a system property.
 */
package com.pelbedex.transportMatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.pelbedex.transportMatch.service.UpdateAddressService;

import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.sdkinit.ANRWatchDogInit;
import com.pelbedex.transportMatch.utils.sdkinit.BaiduMapInit;
import com.pelbedex.transportMatch.utils.sdkinit.OssInit;
import com.pelbedex.transportMatch.utils.sdkinit.UMengInit;
import com.pelbedex.transportMatch.utils.sdkinit.WeChatInit;
import com.pelbedex.transportMatch.utils.sdkinit.XBasicLibInit;
import com.pelbedex.transportMatch.utils.sdkinit.XUpdateInit;

/**
 * The application: sets up the libraries on start.
 */
public class MyApp extends Application {

    /**
     * The system property that points the app's server addresses at another server (scheme, host
     * and port, e.g. of a replacement server on this machine); unset, the given addresses stay.
     */
    public static final String SERVER_PROPERTY = "transportMatch.server";

    /**
     * Set in onCreate and null before it, so isDebug returns false until the application object
     * has been created.
     */
    private static MyApp app;

    /**
     * The location reporting service, started once the driver is logged in (MainActivity).
     */
    public static LocationServiceHolder locationServiceHolder;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Runs before the other steps so that anything reading MMKVUtils, such as
        // BaseActivity.fontScaled when an activity attaches, finds the store ready.
        MMKVUtils.init(this);
        XBasicLibInit.initAll(this);
        ANRWatchDogInit.init();
        WeChatInit.init(this);
        XUpdateInit.configureUpdate(this);
        // These start only once the privacy terms are agreed (PreLoginFragment starts them then).
        UMengInit.init();
        OssInit.init();
        BaiduMapInit.init();
        // Only builds the Intent; the service starts when MainActivity passes it to
        // startForegroundService.
        locationServiceHolder = new LocationServiceHolder(this);
    }

    public static final class LocationServiceHolder {
        public final Intent serviceIntent;

        LocationServiceHolder(Context context) {
            serviceIntent = new Intent(context, UpdateAddressService.class);
        }
    }

    public static boolean isDebug() {
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestEnv() {
        // The test environment follows the debuggable flag; there is no separate switch.
        return isDebug();
    }

    /**
     * The given address, or the same path on the server that SERVER_PROPERTY names.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || url == null ? url : url.replaceFirst("^[a-z]+://[^/]+/?", server.endsWith("/") ? server : server + "/");
    }
}
