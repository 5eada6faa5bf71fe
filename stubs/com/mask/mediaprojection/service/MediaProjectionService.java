/*
 * Stand-in for com.mask.mediaprojection (a screen-capture helper, not served by any registry),
 * written from its callers: the capture service, kept in the foreground with the notification
 * that the app's notification engine gives, while the user's consent to capture lasts.
 */
package com.mask.mediaprojection.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mask.mediaprojection.utils.MediaProjectionHelper;

public class MediaProjectionService extends Service {
    private static final int NOTIFICATION_ID = 10086;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, MediaProjectionHelper.getInstance().getNotificationEngine().getNotification());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
