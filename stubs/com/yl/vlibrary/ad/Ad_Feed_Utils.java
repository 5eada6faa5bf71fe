/*
 * Stand-in for com.yl.vlibrary's feed (native) ad, an ad service that is not rebuilt: it shows
 * nothing in the container and never hands back an ad.
 */
package com.yl.vlibrary.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class Ad_Feed_Utils {

    public void show_ad(Activity activity, ViewGroup container, String tag, int margin) {
    }

    public void show_ad(Activity activity, ViewGroup container, String tag, int margin, Listener listener) {
    }

    public void get_ad(Activity activity, int margin, ListenerAD listener, String tag) {
    }

    public static void cancelTag(String tag) {
    }

    public interface Listener {
        void success(TTFeedAd ad);
    }

    public interface ListenerAD {
        void success(TTFeedAd ad);
    }
}
