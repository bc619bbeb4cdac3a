// Stand-in for XUI's CountDownButtonHelper (com.xuexiang.xui), not served: verify-code button countdown.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView button;
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    private int left = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                restore();
                return;
            }
            button.setText(left + "s");
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownButtonHelper(TextView button, int seconds) {
        this.button = button;
        this.seconds = seconds;
    }

    /** Starts the countdown: the button is disabled and shows the seconds left. */
    public void start() {
        handler.removeCallbacks(tick);
        if (left < 0) {
            originalText = button.getText();
        }
        button.setEnabled(false);
        left = seconds;
        tick.run();
    }

    /** Cancels the countdown. */
    public void cancel() {
        handler.removeCallbacks(tick);
        if (left >= 0) {
            restore();
        }
    }

    private void restore() {
        left = -1;
        button.setText(originalText);
        button.setEnabled(true);
    }
}
