/*
 * Stand-in for com.hjq.permissions (XXPermissions, not served by any registry), written from its
 * callers: the result of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * permissions are the granted ones; all is true when every requested permission was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * permissions are the refused ones.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
