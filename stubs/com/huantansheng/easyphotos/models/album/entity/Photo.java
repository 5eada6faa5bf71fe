/*
 * Stand-in for com.huantansheng.easyphotos (EasyPhotos, not served by any registry), written from
 * its callers: one picked file.
 */
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
