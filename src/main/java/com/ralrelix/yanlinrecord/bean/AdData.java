/*
 * Holds an isShow flag and a resultTime; useAd logs resultTime, then sets isShow to true.
 */
package com.ralrelix.yanlinrecord.bean;

import android.util.Log;

public class AdData {

    public boolean isShow = false;
    public long resultTime ;

    public void useAd() {
        Log.e("qyh","展示广告" + resultTime) ;
        isShow = true ;
    }
}
