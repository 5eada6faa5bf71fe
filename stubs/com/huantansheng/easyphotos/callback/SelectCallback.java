/*
 * Stand-in for com.huantansheng.easyphotos (EasyPhotos, not served by any registry), written from
 * its callers: the picker's answer.
 */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
