/*
 * Starts one ANRWatchDog with a 5000 ms timeout and AnrErrorHandler.instance as its listener; init
 * does nothing once the watchdog exists, so calling it twice starts no second thread.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.util.Log;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

/**
 * @describe ANR监控: reports a main thread that stays blocked for 5 s.
 */
public final class ANRWatchDogInit {

    private static final int ANR_TIMEOUT = 5000;
    private static ANRWatchDog anrWatchDog;

    private ANRWatchDogInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init() {
        if (anrWatchDog == null) {
            anrWatchDog = new ANRWatchDog(ANR_TIMEOUT);
            // setANRListener returns the watchdog itself, so start runs on the same object.
            anrWatchDog.setANRListener(AnrErrorHandler.instance).start();
        }
    }

    /**
     * Logs the ANR with the main thread's stack and rethrows it, so it ends as a crash with that
     * stack; never returns.
     */
    static void onAnrError(ANRError error) {
        Log.e("ANRWatchDog", "ANR", error);
        throw error;
    }
}
