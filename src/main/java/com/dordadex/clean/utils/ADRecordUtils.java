/*
 * Logs an Umeng analytics event named ad_data through MobclickAgent, with the given location
 * string as its only parameter.
 */
package com.dordadex.clean.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示广告和点击广告的统计
 */
public class ADRecordUtils {
    public static void recordAd(Context context, String location) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        MobclickAgent.onEventObject(context, "ad_data", params);
    }
}
