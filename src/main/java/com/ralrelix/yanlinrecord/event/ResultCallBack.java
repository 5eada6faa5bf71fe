package com.ralrelix.yanlinrecord.event;

/**
 * Callback with one method, next, that receives a String code.
 */
public interface ResultCallBack {
    void next(String code);
}
