/*
 * Generic holder pairing an integer code and message with a typed data payload.
 */
package com.dordadex.clean.bean;

public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;
}
