/*
 * Package-private callback with one success path and one failure path.
 */
package com.dordadex.clean.utils.floatUtil;

interface PermissionListener {

    /**
     * 回调成功
     */

    void onSuccess();

    /**
     * 回调失败
     */

    void onFail();
}
