/*
 * Pairs a title with an int resId, both public and set by the constructor.
 */
package com.ralrelix.yanlinrecord.bean;

public class VoiceBean {

    public String title ;
    public int resId ;

    public VoiceBean(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }
}
