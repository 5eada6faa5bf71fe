/*
 * Wraps a loaded feed ad with its result time and flags recording whether it was shown or cached.
 */
package com.dordadex.clean.bean;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class AdData {
    public TTFeedAd ad;
    public long resultTime;
    //是否展示过
    public boolean isShow = false;
    //是否用于预加载
    public boolean isCache = false;

    public void useAd() {
        Log.e("qyh", "展示广告" + resultTime);
        isShow = true;
    }
}
