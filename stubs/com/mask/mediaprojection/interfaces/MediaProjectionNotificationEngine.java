/*
 * Stand-in for com.mask.mediaprojection (a screen-capture helper, not served by any registry),
 * written from its callers: supplies the notification of the capture service.
 */
package com.mask.mediaprojection.interfaces;

import android.app.Notification;

public interface MediaProjectionNotificationEngine {
    Notification getNotification();
}
