/*
 * Stand-in for com.yl.vlibrary's ad rotation, an ad service that is not rebuilt: there is no
 * current feed ad id.
 */
package com.yl.vlibrary.ad;

public class LoopAd {

    public static String getCurrentFeedID() {
        return "";
    }
}
