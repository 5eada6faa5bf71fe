/*
 * Stand-in for com.huantansheng.easyphotos (EasyPhotos, not served by any registry), written from
 * its callers: an album picker listing the device's pictures (or videos, with filter("video")) from
 * MediaStore, newest first; up to count rows can be ticked, and 完成 hands back their paths.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AlbumBuilder {
    private final Activity activity;
    private final ImageEngine imageEngine;
    private int count = 1;
    private boolean video;

    AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /**
     * Only for a camera shot, which this picker does not take.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * The picked files are always handed back as they are (isOriginal false).
     */
    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        // Ignored: this picker has no puzzle entry, where the library uses this flag to show or
        // hide its puzzle button.
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        // Ignored: this picker has no clean menu, where the library uses this flag to show or hide
        // that menu item.
        return this;
    }

    /**
     * "video" lists videos instead of pictures.
     */
    public AlbumBuilder filter(String type) {
        this.video = "video".equals(type);
        return this;
    }

    /**
     * Opens a full-screen dialog built here instead of the library's own album activity; the rows
     * are built on the calling thread, and only 完成 gives onResult, while any other dismissal gives
     * onCancel.
     */
    public void start(final SelectCallback callback) {
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ArrayList<Photo> picked = new ArrayList<>();
        final Dialog dialog = new Dialog(activity);
        final boolean[] done = {false};

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        Cursor cursor = activity.getContentResolver().query(table,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final Photo photo = new Photo(cursor.getString(1));
                LinearLayout row = new LinearLayout(activity);
                row.setGravity(Gravity.CENTER_VERTICAL);
                ImageView thumb = new ImageView(activity);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                imageEngine.loadPhoto(activity, ContentUris.withAppendedId(table, cursor.getLong(0)), thumb);
                CheckBox check = new CheckBox(activity);
                check.setText(cursor.getString(2));
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (!isChecked) {
                            picked.remove(photo);
                        } else if (picked.size() < count) {
                            picked.add(photo);
                        } else {
                            button.setChecked(false);
                        }
                    }
                });
                row.addView(check, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                list.addView(row);
            }
            cursor.close();
        }

        TextView ok = new TextView(activity);
        ok.setText("完成");
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(size / 4, size / 4, size / 4, size / 4);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done[0] = true;
                dialog.dismiss();
                callback.onResult(picked, false);
            }
        });
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ok);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!done[0]) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
