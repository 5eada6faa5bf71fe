/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: file sizes and times as text, and deleting files.
 */
package com.base.mclibrary.utils.currency;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /** A byte count as text in B, KB, MB or GB, e.g. 1536 gives "1.50KB". */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    public static String getFileLastModifiedTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
