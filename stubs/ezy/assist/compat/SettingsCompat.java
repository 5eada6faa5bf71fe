/*
 * Stand-in for ezy.assist.compat (SettingsCompat, not served by any registry), written from its
 * callers: whether the app may draw over other apps, and the settings page that allows it.
 */
package ezy.assist.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {

    /**
     * Below Android 6 the permission is granted at install.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void manageDrawOverlays(Context context) {
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
