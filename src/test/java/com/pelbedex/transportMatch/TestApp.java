/*
 * Hooks a server reset into app start-up ahead of MyApp's own onCreate, so every Robolectric
 * test's app starts from the same records.
 */
package com.pelbedex.transportMatch;

/**
 * The app as the tests and the start command run it: the replacement server starts first (with its
 * starting data for each app start, so each test begins alike) and the app is pointed at it.
 */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        AppDriver.server().reset();
        super.onCreate();
    }
}
