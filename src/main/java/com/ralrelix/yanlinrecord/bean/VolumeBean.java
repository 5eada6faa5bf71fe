/*
 * Wraps a single int num in a public, mutable field.
 */
package com.ralrelix.yanlinrecord.bean;

public class VolumeBean {

    public int num;

    public VolumeBean(int num) {
        this.num = num;
    }
}
