// Stand-in for XXPermissions (com.hjq.permissions), not served: result of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * Callers implement either pair: a/b or onDenied/onGranted. The request calls both of a pair.
 */
public interface OnPermissionCallback {

    /** The given permissions were denied; never is true when the system will not ask again. */
    default void a(List<String> permissions, boolean never) {
    }

    /** The given permissions were granted; all is true when every requested one was. */
    default void b(List<String> permissions, boolean all) {
    }

    default void onDenied(List<String> permissions, boolean never) {
    }

    default void onGranted(List<String> permissions, boolean all) {
    }
}
