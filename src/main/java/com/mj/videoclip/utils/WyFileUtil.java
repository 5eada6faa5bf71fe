package com.mj.videoclip.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.mj.videoclip.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the vault: the app's own folders ("Photo", "Video") under the shared storage, where an
 * encrypted file carries the extra suffix "mpg".
 */
public class WyFileUtil {
    private static final String SUFFIX = "mpg";

    /** The app's folder named pkg: shared storage / app name / pkg. */
    public static String getAppNamePath(Context context, String pkg) {
        // With pkg "" the path is the app folder itself, e.g. getAppNamePath(context, "") is
        // shared storage / app name.
        return new File(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)), pkg)
                .getAbsolutePath();
    }

    public static void createFliePKG(Context context, String pkg) {
        // The result is ignored; mkdirs also answers false when the folder already exists.
        new File(getAppNamePath(context, pkg)).mkdirs();
    }

    /** Every file under dir, its sub-folders included; empty when dir holds none. */
    public static List<File> getAllFile(File dir) {
        List<File> files = new ArrayList<>();
        // listFiles answers null when dir is missing, is not a folder or cannot be read. That
        // yields an empty list.
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isDirectory()) {
                    // Sub-folders are flattened into the same list, and the folders themselves are
                    // never added.
                    files.addAll(getAllFile(file));
                } else {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** The extension of the file's own name, without the vault suffix: "a.mp4mpg" gives "mp4". */
    public static String getFileType(String path) {
        String name = new File(path).getName();
        // "a.JPGmpg" gives "jpg", "a.mp4" gives "mp4", and a name with no dot gives "".
        if (name.endsWith(SUFFIX)) {
            name = name.substring(0, name.length() - SUFFIX.length());
        }
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Copies srcFile into destDir: into one of the app's folders it gets the suffix, out of them it
     * loses it; with delete the source goes. Every caller passes copy false. Answers the new path,
     * or an empty list when the source is missing or destDir already holds the file.
     */
    public static List<String> moveData(Context context, File srcFile, File destDir, boolean copy, boolean delete) {
        List<String> paths = new ArrayList<>();
        if (!srcFile.isFile()) {
            return paths;
        }
        String name = srcFile.getName();
        // The check is a plain prefix of the path. Into the vault the suffix is always added, so
        // "a.mp4" becomes "a.mp4mpg".
        if (destDir.getAbsolutePath().startsWith(getAppNamePath(context, ""))) {
            name = name + SUFFIX;
        } else if (name.endsWith(SUFFIX)) {
            name = name.substring(0, name.length() - SUFFIX.length());
        }
        File destFile = new File(destDir, name);
        // An existing file is never overwritten; the source is left as it was.
        if (destFile.exists()) {
            return paths;
        }
        // Must run before the output stream opens, which fails when the folder is missing.
        destDir.mkdirs();
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int len;
            // read answers -1 at the end, which stops the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the half-written copy. The source is not deleted on this path.
            destFile.delete();
            return paths;
        }
        if (delete) {
            // The source goes only after a complete copy. Both paths are scanned so the media
            // store drops the old entry and adds the new one.
            srcFile.delete();
            sendBroadcastFile(context, srcFile);
        }
        sendBroadcastFile(context, destFile);
        paths.add(destFile.getAbsolutePath());
        return paths;
    }

    /** The gesture password kept in the app's folder, so it outlives the app's data; "" if none. */
    public static String getFilePwd(Context context) {
        File file = new File(getAppNamePath(context, ""), ".pwd");
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file. trim drops a trailing newline or spaces, and an
            // empty file gives "".
            byte[] bytes = new byte[(int) file.length()];
            int len = in.read(bytes);
            return len > 0 ? new String(bytes, 0, len).trim() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Renames file within its folder; answers the renamed file, or file itself if that failed or
     * the name is taken (renameTo would overwrite that file).
     */
    public static File rename(File file, String newName) {
        File newFile = new File(file.getParentFile(), newName);
        // The exists check keeps an existing file from being replaced. Callers detect failure by
        // getting the same File back.
        return !newFile.exists() && file.renameTo(newFile) ? newFile : file;
    }

    /** Has the media store scan the file, so it lists (or drops) it under this path. */
    public static void sendBroadcastFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
