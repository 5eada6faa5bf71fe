/*
 * Wraps the record_recy_download layout in a typed holder: inflate builds the view tree and hands
 * it to bind, which looks up six required children by id and keeps them, with the LinearLayout
 * root, in final fields. The constructor is private, so bind's checks always run before a holder
 * exists.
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

public final class RecordRecyDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLocal;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private RecordRecyDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLocal,
            @NonNull ImageView ivMore, @NonNull ImageView ivPlay, @NonNull ImageView ivTag,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivLocal = ivLocal;
        this.ivMore = ivMore;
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
    public static RecordRecyDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, and the caller must
        // attach the returned view to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordRecyDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; when attachment is requested, it happens
        // through addView on the next line, and a null parent with attachToParent true throws
        // there.
        View root = inflater.inflate(R.layout.record_recy_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordRecyDownloadBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // With all six children present, the block reaches the return. If only tv_desc is absent,
        // the first four lookups succeed, the break leaves id at R.id.tv_desc, and getResourceName
        // turns that id into the name used in the message.
        missingId: {
            id = R.id.iv_local;
            ImageView ivLocal = (ImageView) rootView.findViewById(id);
            if (ivLocal == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = (ImageView) rootView.findViewById(id);
            if (ivMore == null) {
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

            return new RecordRecyDownloadBinding((LinearLayout) rootView, ivLocal, ivMore, ivPlay,
                    ivTag, tvDesc, tvTitle);
        }
        // getResourceName runs only on this failure path, so a successful bind never reads
        // resource names.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
