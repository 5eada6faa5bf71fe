/*
 * Data holder for one listed app, filled by the app scan; the app screen reads isCheck to find the
 * apps to uninstall.
 */
package com.dordadex.clean.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One installed app in the memory and app-management lists; isCheck is its check box.
 */
public class AppBean implements Serializable {
    private String packageName;
    private String name;
    private Drawable icon;
    /**
     * Size in bytes as ApplicationActivity sets it; 0 when the size could not be read.
     */
    private long size;
    public boolean isCheck = false;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
