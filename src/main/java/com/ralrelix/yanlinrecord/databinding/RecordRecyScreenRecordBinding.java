/*
 * Wraps the record_recy_screen_record layout: bind finds seven required children by id, one cast
 * to RoundImageView, two to ImageView and four to TextView, and stores them with the LinearLayout
 * root in final fields, while inflate builds the tree and delegates to bind. Every holder
 * therefore has all seven references set, or construction fails.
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

import com.base.mclibrary.views.RoundImageView;
import com.ralrelix.yanlinrecord.R;

public final class RecordRecyScreenRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed as RoundImageView, so the view under iv_cover must be that class or a
     * subclass, or the cast in bind throws.
     */
    @NonNull
    public final RoundImageView ivCover;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private RecordRecyScreenRecordBinding(@NonNull LinearLayout rootView,
            @NonNull RoundImageView ivCover, @NonNull ImageView ivMore, @NonNull ImageView ivPlay,
            @NonNull TextView tvDuration, @NonNull TextView tvSize, @NonNull TextView tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivMore = ivMore;
        this.ivPlay = ivPlay;
        this.tvDuration = tvDuration;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordRecyScreenRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout params for the root, and the caller must
        // attach the returned view to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordRecyScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; when attachment is requested, it happens
        // through addView on the next line, and a null parent with attachToParent true throws
        // there.
        View root = inflater.inflate(R.layout.record_recy_screen_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordRecyScreenRecordBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // Seven lookups run in order. For instance, if iv_cover, iv_more and iv_play exist but
        // tv_duration does not, the fourth check breaks with id equal to R.id.tv_duration, and
        // tv_size, tv_time and tv_title are never looked up.
        missingId: {
            id = R.id.iv_cover;
            RoundImageView ivCover = (RoundImageView) rootView.findViewById(id);
            if (ivCover == null) {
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

            id = R.id.tv_duration;
            TextView tvDuration = (TextView) rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = (TextView) rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new RecordRecyScreenRecordBinding((LinearLayout) rootView, ivCover, ivMore,
                    ivPlay, tvDuration, tvSize, tvTime, tvTitle);
        }
        // This line is reached only through a break, so id always holds the one id that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
