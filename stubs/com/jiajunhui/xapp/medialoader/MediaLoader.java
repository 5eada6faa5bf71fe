/*
 * Stand-in for com.jiajunhui.xapp.medialoader (MediaLoader, not served by any registry), written
 * from its callers: lists the device's videos from MediaStore and answers on the main thread.
 */
package com.jiajunhui.xapp.medialoader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jiajunhui.xapp.medialoader.bean.VideoItem;
import com.jiajunhui.xapp.medialoader.bean.VideoResult;
import com.jiajunhui.xapp.medialoader.callback.OnVideoLoaderCallBack;

import java.util.ArrayList;
import java.util.List;

public class MediaLoader {
    private static final MediaLoader loader = new MediaLoader();

    public static MediaLoader getLoader() {
        return loader;
    }

    public void loadVideos(final Context context, final OnVideoLoaderCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<VideoItem> items = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
                        null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        items.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
                    }
                    cursor.close();
                }
                callBack.onResult(new VideoResult(items));
            }
        });
    }
}
