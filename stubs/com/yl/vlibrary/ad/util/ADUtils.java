/*
 * Stand-in for com.yl.vlibrary's ad switches, an ad service that is not rebuilt: no ad kind is
 * switched on.
 */
package com.yl.vlibrary.ad.util;

import android.content.Context;

public class ADUtils {

    public ADUtils(String adType, Context context) {
    }

    /** Whether ads of this kind are on: never. */
    public boolean regex() {
        return false;
    }
}
