/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: logging under one tag.
 */
package com.yl.vlibrary.utils;

import android.util.Log;

public class LogK {

    public static void e(String msg) {
        Log.e("LogK", msg);
    }
}
