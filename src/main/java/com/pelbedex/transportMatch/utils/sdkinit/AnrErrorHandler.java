/*
 * Singleton ANRWatchDog listener that forwards each detected application-not-responding error to
 * ANRWatchDogInit.onAnrError.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

public final class AnrErrorHandler implements ANRWatchDog.ANRListener {
    /**
     * This is the single shared instance; the private constructor keeps it the only one.
     */
    public final static AnrErrorHandler instance = new AnrErrorHandler();

    private AnrErrorHandler() {
    }

    @Override
    public final void onAppNotResponding(
            ANRError error
    ) {
        // 交由ANRWatchDogInit处理，该调用不会正常返回
        ANRWatchDogInit.onAnrError(error);
        throw null;
    }
}
