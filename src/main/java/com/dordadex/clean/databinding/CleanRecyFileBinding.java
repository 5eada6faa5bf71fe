/*
 * Binds one row of the clean_recy_file layout to final fields: a LinearLayout root holding a
 * CheckBox, an ImageView and three TextViews. Either inflate overload builds the row and calls
 * bind, or bind receives a row inflated elsewhere. bind looks up five children in order and throws
 * a NullPointerException naming the first missing id, so any binding it returns has every field
 * non-null.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanRecyFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final ImageView ivFile;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvFileTime;

    /**
     * Called only from bind, after all five lookups have returned non-null views.
     */
    private CleanRecyFileBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
            @NonNull ImageView ivFile, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
            @NonNull TextView tvFileTime) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivFile = ivFile;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvFileTime = tvFileTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanRecyFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanRecyFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only layout parameters. The row is attached by addView only when
        // attachToParent is true, and then a null parent throws NullPointerException.
        final View view = inflater.inflate(R.layout.clean_recy_file, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CleanRecyFileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each null result breaks here with id set to the failing lookup's id. For example, if
        // tv_file_size is missing, the first three lookups succeed, id holds R.id.tv_file_size at
        // the break, and the message names that entry.
        missingId:
        {
            id = R.id.cb_select;
            CheckBox cbSelect = rootView.findViewById(id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_file;
            ImageView ivFile = rootView.findViewById(id);
            if (ivFile == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = rootView.findViewById(id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = rootView.findViewById(id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tv_file_time;
            TextView tvFileTime = rootView.findViewById(id);
            if (tvFileTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Any other root type throws ClassCastException here,
            // even though every lookup succeeded.
            return new CleanRecyFileBinding((LinearLayout) rootView, cbSelect, ivFile, tvFileName, tvFileSize,
                    tvFileTime);
        }
        // getResourceName throws Resources.NotFoundException if the id is not known to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
