/*
 * Three ad states, in declared order: pause, resume, destory.
 */
package com.dordadex.clean.bean;

public enum AdStatus {
    pause,
    resume,
    //销毁广告
    destory
}
