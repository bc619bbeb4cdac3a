// Stand-in for XUtil (com.xuexiang:xutil), not served: file helpers.
package com.xuexiang.xutil.file;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The File of a path, or null for none. */
    public static File getFileByPath(String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
