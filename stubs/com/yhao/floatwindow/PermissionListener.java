/*
 * Stand-in for com.yhao.floatwindow (FloatWindow, not served by any registry), written from its
 * callers: told whether the floating window may draw over other apps.
 */
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
