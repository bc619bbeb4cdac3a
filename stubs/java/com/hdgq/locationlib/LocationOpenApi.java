// Stand-in for the freight-tracking location SDK (com.hdgq.locationlib), vendor-only with native code: SDK entry.
package com.hdgq.locationlib;

import android.app.Application;

/**
 * Keeps the application; the platform reporting it would start needs the vendor's service.
 */
public class LocationOpenApi {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
