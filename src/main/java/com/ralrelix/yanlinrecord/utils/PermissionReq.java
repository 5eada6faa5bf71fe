package com.ralrelix.yanlinrecord.utils;

/**
 * Sees every permission result the recorder's fragments get. No request in the recorder goes
 * through it: RuntimePermissionsManager's callback answers them all.
 */
public class PermissionReq {

    /**
     * The body is empty, so forwarding results here changes nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
    }
}
