package com.dordadex.clean.utils.floatUtil;

/**
 * 生命周期的监听
 */

interface LifecycleListener {

    /**
     * 显示
     */

    void onShow();

    /**
     * 隐藏
     */

    void onHide();

    /**
     * 隐藏之后
     */

    void onPostHide();
}
