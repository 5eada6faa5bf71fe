/*
 * Stand-in for com.hjq.permissions (XXPermissions, not served by any registry), written from its
 * callers: checks permissions, and requests the missing ones from the activity, the special ones
 * (all-files access, drawing over other apps) through their system settings pages.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class XXPermissions {
    /**
     * One fixed code serves every request, where the library draws a random code for each request
     * so that concurrent requests do not mix up their results.
     */
    private static final int REQUEST_CODE = 1025;
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Answers at once when everything is granted already; otherwise asks the user and answers when
     * the system returns.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        if (isGranted(context, permissions.toArray(new String[0])) || activity == null) {
            PermissionFragment.answer(context, permissions, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, XXPermissions.class.getName())
                .commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // the app op that the all-files access page sets (as Environment.isExternalStorageManager reads it)
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                        context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED || (mode == AppOpsManager.MODE_DEFAULT
                        && context.checkSelfPermission(MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Headless fragment that opens each special permission's settings page in turn, then asks for
     * the ordinary ones, and answers the callback once.
     */
    public static final class PermissionFragment extends Fragment {
        List<String> permissions;
        OnPermissionCallback callback;
        private final Set<String> asked = new HashSet<>();
        private boolean started;

        @Override
        public void onResume() {
            super.onResume();
            if (started || callback == null) {
                return;
            }
            started = true;
            next();
        }

        private void next() {
            List<String> ordinary = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(getActivity(), permission)) {
                    continue;
                }
                String action = null;
                if (MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
                } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                    action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
                }
                if (action != null) {
                    // Each settings page is opened once; what the user leaves there is the answer.
                    if (asked.add(permission)) {
                        startActivityForResult(new Intent(action, Uri.parse("package:" + getActivity().getPackageName())),
                                REQUEST_CODE);
                        return;
                    }
                } else if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    ordinary.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    ordinary.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    ordinary.add(permission);
                }
            }
            if (ordinary.isEmpty()) {
                finish();
            } else {
                requestPermissions(ordinary.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                next();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer(activity, permissions, callback);
        }

        static void answer(Context context, List<String> permissions, OnPermissionCallback callback) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                (isGranted(context, permission) ? granted : denied).add(permission);
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // never is always false here, where the library sets it true when a refused
                // permission can no longer be asked for (the user chose not to be asked again), so
                // code that branches on never sees only its false case.
                callback.onDenied(denied, false);
            }
        }
    }
}
