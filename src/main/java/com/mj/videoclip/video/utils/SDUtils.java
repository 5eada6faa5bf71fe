package com.mj.videoclip.video.utils;

import android.os.Environment;

/**
 * The shared storage root; exported vault files go to its "/images" folder.
 */
public class SDUtils {

    public static String getSDCardPath() {
        // getAbsolutePath has no trailing slash, so callers append "/images" themselves.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
