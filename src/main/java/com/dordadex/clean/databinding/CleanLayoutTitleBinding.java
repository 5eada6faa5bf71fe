/*
 * Gives typed access to the views of the clean_layout_title layout: a LinearLayout root with two
 * ImageViews, two TextViews, a RelativeLayout and a plain View beneath it. Either inflate overload
 * builds the tree and passes it to bind, or bind is called on an existing view. bind looks up six
 * children in a fixed order and throws, naming the first id it cannot find. It takes llTitle from
 * the root itself, so getRoot and llTitle return the same object.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanLayoutTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRight;

    /**
     * Refers to the same object that getRoot returns, not to a separate child view.
     */
    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so a view of any class under view_line_title satisfies its lookup.
     */
    @NonNull
    public final View viewLineTitle;

    private CleanLayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivRight, @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlTitle,
            @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull View viewLineTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.llTitle = llTitle;
        this.rlTitle = rlTitle;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.viewLineTitle = viewLineTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanLayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout parameters. Attaching happens through addView
        // below, and only when attachToParent is true, which then requires a non-null parent.
        final View view = inflater.inflate(R.layout.clean_layout_title, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CleanLayoutTitleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks to the error path with id still set to that lookup's id. Because
        // the lookups run in the listed order, only the first missing view is named.
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = rootView.findViewById(id);
            if (ivRight == null) {
                break missingId;
            }

            // Taken from the root by a cast rather than a lookup, so it can never be missing. A
            // root that is not a LinearLayout throws ClassCastException here, before rl_title is
            // looked up. At this point id still holds iv_right, but the next lookup overwrites it
            // before any break can use it.
            LinearLayout llTitle = (LinearLayout) rootView;

            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_line_title;
            View viewLineTitle = rootView.findViewById(id);
            if (viewLineTitle == null) {
                break missingId;
            }

            // This cast cannot fail, because the same cast for llTitle already succeeded.
            return new CleanLayoutTitleBinding((LinearLayout) rootView, ivBack, ivRight, llTitle, rlTitle, tvRight,
                    tvTitle, viewLineTitle);
        }
        // Produces the full resource name of the id that failed, for example that of tv_title when
        // only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
