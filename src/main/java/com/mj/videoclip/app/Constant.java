package com.mj.videoclip.app;

import android.app.Service;

import com.mj.videoclip.video.bean.AudioBean;
import com.mj.videoclip.video.bean.VideoInfo;

import java.util.List;

/**
 * Values the media screens share while the process lives.
 */
public class Constant {
    /** Sort directions of the video lists: true gives the reversed (descending) order. */
    public static boolean SORT_NAME = false;
    /**
     * Plain statics that are never saved, so a new process starts again with false.
     */
    public static boolean SORT_DATE = false;
    public static boolean SORT_SIZE = false;

    /** Sort directions of the music lists. */
    public static boolean SORT_NAME_AUDIO = false;
    /**
     * Kept apart from the video flags so each kind of list keeps its own direction.
     */
    public static boolean SORT_DATE_AUDIO = false;
    public static boolean SORT_SIZE_AUDIO = false;

    /** The play list handed to the video players, with the extra "position". */
    public static List<VideoInfo> videoInfolist;

    /** The songs the music service plays, by position. */
    public static List<AudioBean> MUSIC_BEAN;
    /** Position of the current song in MUSIC_BEAN; -1 while none was chosen. */
    public static int MUSIC_POSITION = -1;
    /** Title of the current song. */
    public static String MUSIC_NAME;
    /** The bound music service, kept for the next music screen. */
    public static Service MUSIC_SERVICE;
}
