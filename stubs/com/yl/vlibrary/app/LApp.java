/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: the app object that knows the top activity and the height reserved below lists.
 */
package com.yl.vlibrary.app;

import android.app.Activity;
import android.app.Application;

public class LApp extends Application {
    public static Activity activityTop;
    private static LApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static LApp getInstance() {
        return instance;
    }

    /** Height of the blank area kept under a screen's content, in pixels: none in this host. */
    public int getSpaceHeight() {
        return 0;
    }
}
