package com.ralrelix.yanlinrecord.event;

import com.ralrelix.yanlinrecord.bean.AdData;

/**
 * Callback that receives an AdData object when a request succeeds.
 */
public interface ADDataCallBack {
    void requestSuccess(AdData data);
}
