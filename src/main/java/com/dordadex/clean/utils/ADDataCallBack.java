/*
 * Callback that receives one AdData object when a request succeeds.
 */
package com.dordadex.clean.utils;

import com.dordadex.clean.bean.AdData;

public interface ADDataCallBack {
    void requestSuccess(AdData adData);
}
