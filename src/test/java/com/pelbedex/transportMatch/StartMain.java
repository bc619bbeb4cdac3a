/*
 * Gives the start command a plain main: runs StartApp through JUnitCore, prints each failure's
 * trace to standard error and exits with 0 on success, 1 otherwise.
 */
package com.pelbedex.transportMatch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command's main(): runs StartApp (the app in Robolectric, beside the replacement server). */
public final class StartMain {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
