/*
 * Stand-in for com.yl.vlibrary's screen (interstitial) ad, an ad service that is not rebuilt: it
 * shows nothing. Built with a CQP callback it answers on the main thread as if the ad had failed
 * to load, so what waits for the ad goes on.
 */
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Ad_Screen_Utils {

    public Ad_Screen_Utils() {
    }

    public Ad_Screen_Utils(Activity activity, boolean show, final CQP cqp) {
        new Handler(Looper.getMainLooper()).post(() -> cqp.success(true));
    }

    public void init(Activity activity) {
    }

    public interface CQP {
        /** Called once the ad is over; {@code hadLoadFail} is true when no ad was shown. */
        void success(boolean hadLoadFail);
    }
}
