/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: loads pictures with Glide, into a view or into a full-screen preview.
 */
package com.yl.vlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoadUtils {

    public static void loadResource(Context context, Bitmap bitmap, int placeholder, ImageView imageView) {
        Glide.with(context).load(bitmap).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Shows the picture at {@code path} over the whole screen; a tap closes it. */
    public static void loadResource(Context context, String path) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(path).into(imageView);
        dialog.show();
    }
}
