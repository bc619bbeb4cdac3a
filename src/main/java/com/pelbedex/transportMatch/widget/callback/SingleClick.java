/*
 * Debounces clicks: subclasses override onSingleClick, and the final onClick forwards a click only
 * if at least INTERVAL milliseconds of wall-clock time have passed since the last forwarded one.
 */
package com.pelbedex.transportMatch.widget.callback;

import android.view.View;

/**
 * A click listener that ignores a second click within 500 ms of the last one, so a double tap
 * does not run an action twice.
 */
public abstract class SingleClick implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Ignored clicks do not move lastClickTime, so with clicks at 1000, 1400 and 1500 ms the
        // first runs, the second is dropped (400 < 500) and the third runs (500 >= 500).
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    protected void onSingleClick(View v) {
    }
}
