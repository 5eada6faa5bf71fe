/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: downloads a URL into a folder with OkHttp and answers on the main thread.
 */
package com.base.mclibrary.utils.okHttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves {@code url} as {@code saveDir/fileName}; {@code did} is handed back to the listener to
     * tell downloads apart.
     */
    public void download(String url, String saveDir, String fileName, final String did,
                         final OnDownloadListener listener) {
        final File file = new File(saveDir, fileName);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> listener.onDownloadFailed(did));
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onDownloadFailed(did));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                final int progress = (int) (sum * 100 / total);
                                handler.post(() -> listener.onDownloading(did, progress));
                            }
                        }
                    }
                    handler.post(() -> listener.onDownloadSuccess(did, file.getAbsolutePath()));
                } catch (IOException e) {
                    file.delete();
                    handler.post(() -> listener.onDownloadFailed(did));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String did, String path);

        void onDownloading(String did, int progress);

        void onDownloadFailed(String did);
    }
}
