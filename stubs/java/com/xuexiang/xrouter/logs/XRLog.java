// Stand-in for XRouter (com.xuexiang:xrouter), not served: its log.
package com.xuexiang.xrouter.logs;

import android.util.Log;

public final class XRLog {
    private XRLog() {
    }

    public static void d(String msg) {
        Log.d("XRouter", msg);
    }
}
