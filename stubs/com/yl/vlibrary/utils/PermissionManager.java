/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: asks for permissions after a dialog that says why, checking and asking through
 * XXPermissions as the screens do, and answers granted or denied. The static form works over
 * LApp.activityTop.
 */
package com.yl.vlibrary.utils;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yl.vlibrary.app.LApp;

import java.util.List;

public class PermissionManager {

    public static void requestPermission(String permission, String msg, final PermissionCallBack callBack) {
        Activity activity = LApp.activityTop;
        if (!(activity instanceof ComponentActivity)) {
            if (XXPermissions.isGranted(LApp.getInstance(), permission)) {
                callBack.onGranted();
            } else {
                callBack.onDenied();
            }
            return;
        }
        request((ComponentActivity) activity, new String[]{permission}, msg, granted -> {
            if (granted) {
                callBack.onGranted();
            } else {
                callBack.onDenied();
            }
        });
    }

    /**
     * Answers true at once when every permission is held. Otherwise shows {@code tip} first (when
     * not null; refusing it answers false), then asks the system and answers whether all of them
     * were granted.
     */
    public static void request(final ComponentActivity activity, final String[] permissions, String tip,
                               final ResultCallBack callBack) {
        if (XXPermissions.isGranted(activity, permissions)) {
            callBack.onResult(true);
        } else if (tip == null) {
            launch(activity, permissions, callBack);
        } else {
            new PermissionDialog(activity, "request_per", "权限申请", tip, new PermissionDialog.Listener_Result() {
                @Override
                public void success(boolean result) {
                    if (result) {
                        launch(activity, permissions, callBack);
                    } else {
                        callBack.onResult(false);
                    }
                }
            }).show();
        }
    }

    private static void launch(ComponentActivity activity, String[] permissions, final ResultCallBack callBack) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    callBack.onResult(true);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                callBack.onResult(false);
            }
        });
    }

    public interface PermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface ResultCallBack {
        void onResult(boolean granted);
    }
}
