/*
 * Holds shared request values; tenantId is a non-final static, so any code can change it while the
 * app runs.
 */
package com.pelbedex.transportMatch;

/**
 * 常量
 */
public final class Constant {

    private Constant() {
    }

    /**
     * 租户ID, sent with login, SMS and GET requests.
     */
    public static String tenantId = "1";

    /**
     * Folder of the uploaded files in the object store.
     */
    public static final String OSS_DIR = "driver";
}
