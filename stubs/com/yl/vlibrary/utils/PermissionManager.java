/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: asks for permissions after a dialog that says why, through the activity's result
 * registry, and answers granted or denied. The static form works over LApp.activityTop.
 */
package com.yl.vlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.yl.vlibrary.app.LApp;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionManager {
    private static final AtomicInteger nextKey = new AtomicInteger();

    public static void requestPermission(String permission, String msg, final PermissionCallBack callBack) {
        Activity activity = LApp.activityTop;
        if (!(activity instanceof ComponentActivity)) {
            if (isGranted(LApp.getInstance(), permission)) {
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
        if (isGranted(activity, permissions)) {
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

    private static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void launch(ComponentActivity activity, String[] permissions, final ResultCallBack callBack) {
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("vlibrary_permission_" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    boolean granted = !result.isEmpty();
                    for (Boolean value : result.values()) {
                        granted &= Boolean.TRUE.equals(value);
                    }
                    callBack.onResult(granted);
                });
        launcher[0].launch(permissions);
    }

    public interface PermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface ResultCallBack {
        void onResult(boolean granted);
    }
}
