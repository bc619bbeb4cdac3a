// Stand-in for the Baidu Map SDK (com.baidu.mapapi), native only: SDK set-up.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context and coordinate type; there is no native engine to start.
 */
public class SDKInitializer {
    private static Context appContext;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
