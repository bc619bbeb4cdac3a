// Stand-in for XUtil (com.xuexiang:xutil), not served: file path of a Uri.
package com.xuexiang.xutil.app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PathUtils {
    private PathUtils() {
    }

    /** The path of a file: Uri; a content: Uri is copied into the cache folder. Null if it can't be read. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            Log.e("PathUtils", "cannot read " + uri, e);
            return null;
        }
    }
}
