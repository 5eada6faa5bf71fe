/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: the storage permission each kind of access needs on the running SDK level.
 */
package com.yl.vlibrary.app;

import android.Manifest;
import android.os.Build;

public class LConstant {
    /** Whether this is the first visit; screens then ask for their permission without a tap. */
    public static boolean isFirstEnter = true;

    /** Reading the phone's media (videos, music, pictures). */
    public static String getStorePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_VIDEO;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** Reading pictures and videos to bring into the app's own folders. */
    public static String getStoreWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** Managing files outside the app's own folders (renaming, the vault). */
    public static String getFileManagerPermission() {
        return getAllFilePermission();
    }

    /** Access to all files (scanning and deleting anywhere in shared storage). */
    public static String getAllFilePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        }
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
