/*
 * Generic holder pairing an int code and a String msg with a data value of type T.
 */
package com.ralrelix.yanlinrecord.bean;

public class BaseModel<T> {

    public int code;
    public String msg;
    public T data;

}
