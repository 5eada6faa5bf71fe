/*
 * Wraps the record_recy_collection layout in a typed holder: inflate builds the view tree and
 * passes it to bind, which finds five required children by id and stores them, with the
 * LinearLayout root, in final fields. Both entry points end in bind, so the caller gets either a
 * fully populated object or an exception.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

/**
 * Instances exist only through bind, so every public field is non-null once a caller holds one.
 */
public final class RecordRecyCollectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private RecordRecyCollectionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDownload, @NonNull ImageView ivPlay, @NonNull ImageView ivTag,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivDownload = ivDownload;
        this.ivPlay = ivPlay;
        this.ivTag = ivTag;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordRecyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater give the root the parent's layout params while attachment
     * stays under this method's control; attachToParent true needs a non-null parent, since
     * addView is then called on it.
     */
    @NonNull
    public static RecordRecyCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.record_recy_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordRecyCollectionBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // Lookups run in a fixed order and stop at the first miss: with iv_download found but
        // iv_play absent, id still holds R.id.iv_play at the break, so the error names that id and
        // later ids go unchecked.
        missingId: {
            id = R.id.iv_download;
            ImageView ivDownload = (ImageView) rootView.findViewById(id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = (ImageView) rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView ivTag = (ImageView) rootView.findViewById(id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view of any other type fails here
            // with a ClassCastException.
            return new RecordRecyCollectionBinding((LinearLayout) rootView, ivDownload, ivPlay,
                    ivTag, tvDesc, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
