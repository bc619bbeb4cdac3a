package com.pelbedex.transportMatch;

/** The app as the tests and the start command run it: the replacement server starts first and the app is pointed at it. */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        AppDriver.server();
        super.onCreate();
    }
}
