/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: small helpers.
 */
package com.base.mclibrary.utils.currency;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.List;

public class Utils {
    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The text of a view, trimmed. */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
