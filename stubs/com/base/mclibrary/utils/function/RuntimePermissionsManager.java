/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: checks and requests runtime permissions; the base screens answer the request
 * through requestCallback.
 */
package com.base.mclibrary.utils.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.XXPermissions;

public class RuntimePermissionsManager {
    public static final int REQUEST_CODE = 0x100;

    private final Activity activity;
    public RequestCallback requestCallback;

    public RuntimePermissionsManager(Activity activity) {
        this.activity = activity;
    }

    /** Answers as XXPermissions does, so all-files access counts once its settings page allows it. */
    public boolean checkPermission(String... permissions) {
        return XXPermissions.isGranted(activity, permissions);
    }

    public void workwithPermission(String[] permissions, RequestCallback callback) {
        requestCallback = callback;
        if (checkPermission(permissions)) {
            callback.requestSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /** Offers the app's settings page, where a refused permission can be granted. */
    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("缺少必要权限，请到设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }

    public interface RequestCallback {
        void requestSuccess();

        void requestFailed();
    }
}
