package com.ralrelix.yanlinrecord.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.app.App;

/**
 * Builds the app's notifications; createSystem gives a builder on the app's own channel, used for
 * the screen capture service's ongoing notification.
 */
public class NotificationHelper {
    /**
     * Android keeps the user's settings per channel id, so changing this id creates a new channel
     * with default settings.
     */
    private static final String CHANNEL_SYSTEM = "record_system";
    private static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationCompat.Builder createSystem() {
        Context context = App.getInstance();
        // Channels exist from Android 8; creating one that exists already changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_SYSTEM, "录屏服务", NotificationManager.IMPORTANCE_LOW));
        }
        // Below Android 8 the channel id is ignored by NotificationCompat.
        return new NotificationCompat.Builder(context, CHANNEL_SYSTEM)
                .setSmallIcon(R.drawable.record_icon_flow_pause)
                .setContentTitle(context.getString(R.string.app_name));
    }
}
