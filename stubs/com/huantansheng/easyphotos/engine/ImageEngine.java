/*
 * Stand-in for com.huantansheng.easyphotos (EasyPhotos, not served by any registry), written from
 * its callers: what the app hands the picker to draw the thumbnails.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
