/*
 * Stand-in for com.mask.mediaprojection (a screen-capture helper, not served by any registry). The
 * screen recorder is a device and is not rebuilt: the helper asks for the projection through the
 * real capture intent (request code 10086); once the user has allowed it, a recording started with
 * startMediaRecorder is written, when the service stops, as a file (holding no frames) in the
 * public Movies folder and reported to its callback. Without the user's consent it fails. While the
 * consent lasts, the capture service shows the app's notification.
 */
package com.mask.mediaprojection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.mask.mediaprojection.service.MediaProjectionService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaProjectionHelper {
    public static final int REQUEST_CODE = 10086;
    private static final MediaProjectionHelper instance = new MediaProjectionHelper();

    private MediaProjectionNotificationEngine notificationEngine;
    private boolean allowed;
    private MediaRecorderCallback recorderCallback;
    private Context context;

    public static MediaProjectionHelper getInstance() {
        return instance;
    }

    public void setNotificationEngine(MediaProjectionNotificationEngine notificationEngine) {
        this.notificationEngine = notificationEngine;
    }

    public MediaProjectionNotificationEngine getNotificationEngine() {
        return notificationEngine;
    }

    /**
     * Asks the user for screen capture; the answer comes to the activity's onActivityResult.
     */
    public void startService(Activity activity) {
        context = activity.getApplicationContext();
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /**
     * Ends a recording in progress (its file is written and reported) and forgets the consent.
     */
    public void stopService(Context context) {
        context.stopService(new Intent(context, MediaProjectionService.class));
        MediaRecorderCallback callback = recorderCallback;
        recorderCallback = null;
        allowed = false;
        if (callback == null) {
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ScreenRecord");
        File file = new File(dir, "ScreenRecord_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        try {
            dir.mkdirs();
            file.createNewFile();
            callback.onSuccess(file);
        } catch (IOException e) {
            callback.onFail();
        }
    }

    /**
     * Takes the answer to the capture request.
     */
    public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean isScreenCaptureEnable, boolean isMediaRecorderEnable) {
        allowed = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK;
        if (allowed) {
            ContextCompat.startForegroundService(context, new Intent(context, MediaProjectionService.class));
        }
    }

    public void startMediaRecorder(MediaRecorderCallback callback) {
        if (!allowed) {
            callback.onFail();
            return;
        }
        recorderCallback = callback;
    }
}
