package com.mj.videoclip.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mj.videoclip.video.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The watched videos, newest first, kept as JSON in the "history" preferences.
 */
public class HistoryUtils {
    private static final String KEY = "video_history";

    /** Puts the video at the top of the history, once. */
    public static void addHistory(Context context, VideoInfo videoInfo) {
        SharedPreferences sp = context.getSharedPreferences("history", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key reads as an empty JSON array, so the first call starts a fresh list.
        List<VideoInfo> list = gson.fromJson(sp.getString(KEY, "[]"), new TypeToken<List<VideoInfo>>() {
        }.getType());
        List<VideoInfo> history = new ArrayList<>();
        history.add(videoInfo);
        for (VideoInfo info : list) {
            // Stored entries with the same path, or with a null path, are dropped. Example: [B, A,
            // C] plus A gives [A, B, C].
            if (info.getPath() != null && !info.getPath().equals(videoInfo.getPath())) {
                history.add(info);
            }
        }
        sp.edit().putString(KEY, gson.toJson(history)).apply();
    }
}
