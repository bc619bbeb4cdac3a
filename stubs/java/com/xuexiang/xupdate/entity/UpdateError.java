// Stand-in for XUpdate (com.xuexiang:xupdate), not served: an update failure with its code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_FAILED = 2000;
    public static final int PARSE_FAILED = 2001;
    public static final int NO_NEW_VERSION = 2002;
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
