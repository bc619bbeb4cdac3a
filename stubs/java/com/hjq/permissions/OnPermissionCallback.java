// Stand-in for XXPermissions (com.hjq.permissions), not served: result of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * Both methods have empty defaults in this stub, while in XXPermissions onGranted has no default
 * and must be implemented.
 */
public interface OnPermissionCallback {

    /** The given permissions were denied; never is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }

    /** The given permissions were granted; all is true when every requested one was. */
    default void onGranted(List<String> permissions, boolean all) {
    }
}
