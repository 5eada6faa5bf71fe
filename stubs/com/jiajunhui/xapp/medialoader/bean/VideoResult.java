/*
 * Stand-in for com.jiajunhui.xapp.medialoader (MediaLoader, not served by any registry), written
 * from its callers: the videos found by a load.
 */
package com.jiajunhui.xapp.medialoader.bean;

import java.util.List;

public class VideoResult {
    private final List<VideoItem> items;

    public VideoResult(List<VideoItem> items) {
        this.items = items;
    }

    public List<VideoItem> getItems() {
        return items;
    }
}
