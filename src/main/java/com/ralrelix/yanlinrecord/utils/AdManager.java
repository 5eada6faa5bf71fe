/*
 * Holds global ad switches and ad identifiers and decides whether an ad may be shown.
 * canShowAdd(String) requires status, packageStatus and a true entry for the type in statusMap;
 * the Context overload also requires more than 60 seconds since the time saved for a location,
 * which showAd and removeAd record in seconds under "adLocation" plus the location number. All
 * fields are public, static and mutable; both switches start false and the map starts empty, so
 * nothing may be shown until they are set.
 */
package com.ralrelix.yanlinrecord.utils;

import android.content.Context;

import com.base.mclibrary.utils.currency.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    /**
     * 1 链接识别广告
     * 2 内容页广告
     * 3 我的模块广告
     */
    public static boolean status = false;
    public static boolean packageStatus = false;
    /**
     * Keys are ad type strings; a type with no entry counts as switched off.
     */
    public static Map<String, Boolean> statusMap = new HashMap<>();
    public static int AD_LINK = 1;
    public static int AD_READDING = 2;
    public static int AD_MINE = 3;

    public static int drawRefreshValue = 5000;
    // gromore
    public static String GroMoreAPPID = "YOUR_GROMORE_APP_ID";
    // 广点通
    public static String GDTAPPID = "YOUR_GDT_APP_ID";

    public static String AD_SEAT_SPLASH = "YOUR_AD_SEAT_SPLASH";
    public static String AD_CODE_SPLASH = "YOUR_AD_CODE_SPLASH";
    public static String AD_CODE_LINK = "YOUR_AD_CODE_LINK";
    public static String AD_CODE_READ = "YOUR_AD_CODE_READ";
    public static String AD_CODE_MINE = "YOUR_AD_CODE_MINE";
    public static String AD_CODE_DOWNLOAD_FULL = "YOUR_AD_CODE_DOWNLOAD_FULL";
    public static String AD_CODE_IMPORT = "YOUR_AD_CODE_IMPORT";
    public static String AD_CODE_VIDEO_FULL = "YOUR_AD_CODE_VIDEO_FULL";
    public static String AD_CODE_LINK_VIDEO_FULL = "YOUR_AD_CODE_LINK_VIDEO_FULL";
    public static String AD_CODE_VIDEO_PAUSE = "YOUR_AD_CODE_VIDEO_PAUSE";//暂停
    public static String AD_CODE_VIDEO_TOP_LIST_NATIVE = "YOUR_AD_CODE_VIDEO_TOP_LIST_NATIVE";
    public static String AD_CODE_VIDEO_LIST_NATIVE = "YOUR_AD_CODE_VIDEO_LIST_NATIVE";
    public static String AD_CONFIM_NATIVE = "YOUR_AD_CONFIM_NATIVE";

    public static String AD_LINK_NATIVE_TOP = "YOUR_AD_LINK_NATIVE_TOP";
    public static String AD_LINK_NATIVE = "YOUR_AD_LINK_NATIVE";
    public static String AD_MINE_NATIVE = "YOUR_AD_MINE_NATIVE";
    public static String AD_CODE_MUSIC_LIST_TOP_NATIVE = "YOUR_AD_CODE_MUSIC_LIST_TOP_NATIVE";
    public static String AD_CODE_MUSIC_LIST_NATIVE = "YOUR_AD_CODE_MUSIC_LIST_NATIVE";
    public static String AD_CODE_COLLECT_LIST_NATIVE = "YOUR_AD_CODE_COLLECT_LIST_NATIVE";

    public static String AD_CODE_FILESELECT_TOP = "YOUR_AD_CODE_FILESELECT_TOP";
    public static String AD_CODE_FILESELECT = "YOUR_AD_CODE_FILESELECT";

    public static String AD_TAG_SPLASH = "GMSplashAd";
    public static String AD_TAG_BANNER = "GMBannerAd";
    public static String AD_TAG_FULL_VIDEO = "GMFullVideoAd";
    public static String AD_TAG_REWARD = "GMRewardAd";
    public static String AD_TAG_INTERSTITIAL_FULL = "GMInterstitialFullAd";
    public static String AD_TAG_NATIVE = "GMNativeAd";
    public static String AD_TAG_DRAW = "GMDrawAd";


    /**
     * 该方法用来判断是否可以展示广告
     * 如果广告的开关开了 并且 type位true 那么就允许展示
     */
    public static boolean canShowAdd(String type) {
        // The containsKey check runs before get, so a missing type returns false rather than
        // unboxing a null.
        return packageStatus && status && statusMap.containsKey(type) && statusMap.get(type);
    }

    public static boolean canShowAdd(Context ctx, int location, String type) {
        // Seconds since the epoch as int, the same unit showAd and removeAd store. Example: saved
        // 1000, now 1061 gives 61 > 60, so it passes; at 1060 it does not. With nothing saved the
        // default 0 makes the difference the whole current time, so the first check passes.
        int time = (int) (System.currentTimeMillis() / 1000);
        if ((time - SPUtils.getInt(ctx, "adLocation" + location, 0)) > 60 * 1 && status && statusMap.containsKey(type) && statusMap.get(type) && packageStatus) {
            return true;
        }
        return false;
    }


    public static void showAd(Context ctx, int location) {
        int time = (int) (System.currentTimeMillis() / 1000);
        // Saving the show time starts the 60-second wait for this location in canShowAdd.
        SPUtils.saveInt(ctx, "adLocation" + location, time);
    }

    public static void removeAd(Context ctx, int location) {
        int time = (int) (System.currentTimeMillis() / 1000);
        // Stores the same timestamp as showAd, so removing an ad also starts the 60-second wait.
        SPUtils.saveInt(ctx, "adLocation" + location, time);
    }

}
