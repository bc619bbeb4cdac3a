// Stand-in for XUI (com.xuexiang:xui), not served: holds the application context.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {
    private static Application application;

    private XUI() {
    }

    /** Init. */
    public static void init(Application app) {
        application = app;
    }

    /** Debug switch. */
    public static void debug(boolean debug) {
    }

    /** The application context. */
    public static Context getContext() {
        return application;
    }
}
