/*
 * Stand-in for com.jiajunhui.xapp.medialoader (MediaLoader, not served by any registry), written
 * from its callers: one video row of MediaStore.
 */
package com.jiajunhui.xapp.medialoader.bean;

public class VideoItem {
    private final String path;
    private final String displayName;
    private final long duration;
    private final long size;

    public VideoItem(String path, String displayName, long duration, long size) {
        this.path = path;
        this.displayName = displayName;
        this.duration = duration;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
