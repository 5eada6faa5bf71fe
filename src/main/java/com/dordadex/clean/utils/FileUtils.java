/*
 * Walks a directory tree and collects the absolute paths of files whose lowercased extension, and
 * optionally whose path, match the given lists, reporting each match to an optional SizeCallBack.
 * openFile is separate: it wraps one file in a FileProvider content URI inside a view intent.
 */
package com.dordadex.clean.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dordadex.clean.SizeCallBack;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * 遍历根目录下所有相应的文件
     *
     * @param fileOrDir     指定根目录
     * @param fileTypeList  要删除的文件扩展名
     * @param filePathList  要删除的文件名路径包含字段
     * @param sizeCallBack  遍历文件时文件大小进行回调
     */
    public static List<String> filesDirs(File fileOrDir, List<String> fileTypeList,
                                         List<String> filePathList, SizeCallBack sizeCallBack) {
        // A null root or an unreadable directory (listFiles returning null) yields an empty list,
        // never null.
        List<String> pathList = new ArrayList<>();
        if (fileOrDir != null) {
            if (fileOrDir.isDirectory()) {
                File[] listFiles = fileOrDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File child : listFiles) {
                        // 将可以搜索到的文件列表添加进来
                        List<String> filesList = filesDirs(child, fileTypeList, filePathList, sizeCallBack);
                        if (filesList != null && filesList.size() > 0) {
                            pathList.addAll(filesList);
                        }
                    }
                }
            } else {
                // fileTypeList must be non-null and hold lowercase extensions without the dot,
                // e.g. "Photo.JPG" matches only "jpg".
                if (fileTypeList.contains(FileUtils.getFileType(fileOrDir))) {
                    // With no path fragments, every file of a listed type is taken; otherwise its
                    // absolute path must contain at least one fragment.
                    if (filePathList != null && filePathList.size() > 0) {
                        for (String filePath : filePathList) {
                            if (fileOrDir.getAbsolutePath().contains(filePath)) {
                                pathList.add(fileOrDir.getAbsolutePath());
                                if (sizeCallBack != null) {
                                    sizeCallBack.addSize(fileOrDir);
                                }
                                // One matching fragment is enough; the file is taken once.
                                break;
                            }
                        }
                    } else {
                        pathList.add(fileOrDir.getAbsolutePath());
                        if (sizeCallBack != null) {
                            sizeCallBack.addSize(fileOrDir);
                        }
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * 获取文件扩展名
     *
     * @param f 文件
     * @return 扩展名
     */
    public static String getFileType(File f) {
        if (f == null)
            return "";
        return getFileType(f.getName());
    }

    /**
     * 获取文件扩展名
     *
     * @return 扩展名
     */
    public static String getFileType(String fullName) {
        // Only the text after the last dot counts: "a.tar.gz" gives "gz", and a name with no dot
        // gives an empty string.
        int point = fullName.lastIndexOf(".");
        if (point < 0)
            return "";
        return fullName.substring(point + 1).toLowerCase();
    }

    /**
     * 打开文件：按文件类型查看，文件通过 FileProvider（<包名>.provider）交给其它应用
     */
    public static Intent openFile(Context context, String filePath) {
        File file = new File(filePath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "*/*";
        }
        // The authority must match a FileProvider the app declares, and the file must lie in its
        // configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows the intent to be started from a non-Activity context, and the read grant
        // lets the receiving app open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
