/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: SharedPreferences in one default file, plus named files for custom flags.
 * The forms without a Context write through the app object.
 */
package com.base.mclibrary.utils.currency;

import android.content.Context;
import android.content.SharedPreferences;

import com.yl.vlibrary.app.LApp;

public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        saveString(LApp.getInstance(), key, value);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveCustomBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getCustomBoolean(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
