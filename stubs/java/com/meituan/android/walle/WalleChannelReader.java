// Stand-in for Walle (com.meituan.android.walle), not served: reads the channel packed into the APK.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** No channel is packed into this build, so the default is returned. */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
