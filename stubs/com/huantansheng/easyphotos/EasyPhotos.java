/*
 * Stand-in for com.huantansheng.easyphotos (EasyPhotos, not served by any registry), written from
 * its callers: opens the album picker.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /**
     * isShowCamera and useWidth are not used: the picker here has no camera row.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment.getActivity(), imageEngine);
    }
}
