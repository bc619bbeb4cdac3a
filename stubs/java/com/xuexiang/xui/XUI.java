// Stand-in for XUI (com.xuexiang:xui), not served: holds the application context.
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public final class XUI {
    private static Application application;

    private XUI() {
    }

    /** Init. */
    public static void f(Application app) {
        application = app;
    }

    /** Debug switch. */
    public static void a(boolean debug) {
    }

    /** The application context. */
    public static Context b() {
        return application;
    }
}
