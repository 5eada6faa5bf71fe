package com.dordadex.clean.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

public class File1Utils {

    /**
     * 打开文件：按文件类型查看，文件通过 FileProvider（<包名>.provider）交给其它应用
     */
    public static Intent openFile(Context context, String filePath) {
        File file = new File(filePath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "*/*";
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
