// Stand-in for XUtil (com.xuexiang:xutil), not served: reads assets.
package com.xuexiang.xutil.resource;

import android.util.Log;

import com.xuexiang.xutil.XUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** An asset file as UTF-8 text, or null if it can't be read. */
    public static String readStringFromAssets(String assetName) {
        try (InputStream in = XUtil.getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("ResourceUtils", "cannot read asset " + assetName, e);
            return null;
        }
    }
}
