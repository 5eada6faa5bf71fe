/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: the package name, and dp to pixels.
 */
package com.yl.vlibrary.utils;

import android.content.Context;

import com.yl.vlibrary.app.LApp;

public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int dip2px(float dp) {
        return (int) (dp * LApp.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
