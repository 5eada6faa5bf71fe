/*
 * Runs a callback once on the main thread after a delay, posting itself as the Runnable to a
 * main-looper Handler.
 */
package com.ralrelix.yanlinrecord.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayUtils implements Runnable {

    public DelayUtils.TimeCallBack timeCallBack;
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        if (timeCallBack != null)
            timeCallBack.onTimeEnd();
    }

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
    }

    public void start(float seconds) {
        // Removing a pending run first makes each start replace the earlier timer rather than add
        // a second one.
        handler.removeCallbacks(this);
        // Seconds become milliseconds, so start(1.5f) waits 1500 ms.
        handler.postDelayed(this, (long) (seconds * 1000));
    }

    /**
     * The delay is in milliseconds.
     */
    public void startMillis(long millis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, millis);
    }


    public interface TimeCallBack {
        void onTimeEnd();
    }

}
