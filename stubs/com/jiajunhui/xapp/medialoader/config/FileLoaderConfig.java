/*
 * Stand-in for com.jiajunhui.xapp.medialoader (MediaLoader, not served by any registry), written
 * from its callers: the MIME types counted as documents and the extensions (with their dot)
 * counted as archives and as installers.
 */
package com.jiajunhui.xapp.medialoader.config;

import java.util.Arrays;
import java.util.List;

public class FileLoaderConfig {
    public static final List<String> documentMIME = Arrays.asList(
            "text/plain",
            "application/pdf",
            "application/msword",
            "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation");

    public static final List<String> zipExtension = Arrays.asList(".zip", ".rar", ".7z", ".tar", ".gz");

    public static final List<String> apkExtension = Arrays.asList(".apk");
}
