/*
 * Binds the clean_recy_member_app layout to final fields: a LinearLayout root holding a
 * RoundImageView and a TextView. inflate hands the new view to bind. bind looks up iv_icon, then
 * tv_name, and throws a NullPointerException naming the first one it cannot find.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.RoundImageView;
import com.dordadex.clean.R;

public final class CleanRecyMemberAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * If the view under iv_icon is not a RoundImageView, the assignment in bind throws
     * ClassCastException rather than reporting a missing id.
     */
    @NonNull
    public final RoundImageView ivIcon;

    @NonNull
    public final TextView tvName;

    private CleanRecyMemberAppBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivIcon,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanRecyMemberAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanRecyMemberAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters. A true attachToParent with a null parent
        // throws NullPointerException at addView.
        final View view = inflater.inflate(R.layout.clean_recy_member_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CleanRecyMemberAppBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If iv_icon is missing, the break happens before tv_name is looked up, so the message
        // names iv_icon even when both views are absent.
        missingId:
        {
            id = R.id.iv_icon;
            RoundImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a LinearLayout.
            return new CleanRecyMemberAppBinding((LinearLayout) rootView, ivIcon, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
