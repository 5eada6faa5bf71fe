/*
 * Stand-in for com.hjq.toast (Toaster, not served by any registry), written from its callers:
 * shows a short toast from any thread with the application given to init.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application sApplication;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(final CharSequence text) {
        // Empty text still shows a blank toast here, unlike Toaster, which skips it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
