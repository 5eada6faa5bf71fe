/*
 * Binds the clean_recy_member_application layout to final fields: a LinearLayout root holding a
 * CheckBox, a RoundImageView and two TextViews. It uses the same iv_icon and tv_name ids as the
 * clean_recy_member_app binding, plus cb_select and tv_cache_size. inflate builds the row and
 * passes it to bind, which looks up the four children in a fixed order. bind either returns a
 * binding with no null field or throws, naming the first missing id.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.RoundImageView;
import com.dordadex.clean.R;

public final class CleanRecyMemberApplicationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    /**
     * If a view of any class other than RoundImageView sits under iv_icon, bind throws
     * ClassCastException at the assignment instead of taking the missing-id path.
     */
    @NonNull
    public final RoundImageView ivIcon;

    @NonNull
    public final TextView tvCacheSize;

    @NonNull
    public final TextView tvName;

    private CleanRecyMemberApplicationBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
            @NonNull RoundImageView ivIcon, @NonNull TextView tvCacheSize, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivIcon = ivIcon;
        this.tvCacheSize = tvCacheSize;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanRecyMemberApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanRecyMemberApplicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters. Attaching happens through addView, and only
        // when attachToParent is true, which then requires a non-null parent.
        final View view = inflater.inflate(R.layout.clean_recy_member_application, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CleanRecyMemberApplicationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each null result breaks here with id still set. For example, if only tv_cache_size is
        // missing, the first two lookups pass, tv_name is never looked up, and the message names
        // tv_cache_size.
        missingId:
        {
            id = R.id.cb_select;
            CheckBox cbSelect = rootView.findViewById(id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            RoundImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_cache_size;
            TextView tvCacheSize = rootView.findViewById(id);
            if (tvCacheSize == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Assumes a LinearLayout root. Any other root type throws ClassCastException here.
            return new CleanRecyMemberApplicationBinding((LinearLayout) rootView, cbSelect, ivIcon, tvCacheSize,
                    tvName);
        }
        // getResourceName throws Resources.NotFoundException if the id does not belong to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
