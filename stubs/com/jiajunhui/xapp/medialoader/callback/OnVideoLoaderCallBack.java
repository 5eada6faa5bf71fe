/*
 * Stand-in for com.jiajunhui.xapp.medialoader (MediaLoader, not served by any registry), written
 * from its callers: receives the videos found by MediaLoader.loadVideos.
 */
package com.jiajunhui.xapp.medialoader.callback;

import com.jiajunhui.xapp.medialoader.bean.VideoResult;

public interface OnVideoLoaderCallBack {
    void onResult(VideoResult result);
}
