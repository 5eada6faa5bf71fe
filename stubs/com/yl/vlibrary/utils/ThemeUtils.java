/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: tints an icon in one colour, and takes the tint off again.
 */
package com.yl.vlibrary.utils;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ThemeUtils {

    public static void RenderIcon(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void clearFilter(ImageView imageView) {
        imageView.clearColorFilter();
    }
}
