/*
 * Wraps the record_recy_informant layout: inflate builds the tree, and bind checks for one
 * ImageView and one TextView by id before storing them with the LinearLayout root in final fields,
 * so a holder never exists with a missing child.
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

public final class RecordRecyInformantBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView tvFayinren;

    /**
     * The constructor is private, so bind is the only way in and its null checks always run first.
     */
    private RecordRecyInformantBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatus,
            @NonNull TextView tvFayinren) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.tvFayinren = tvFayinren;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordRecyInformantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordRecyInformantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; nothing is added to it unless attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.record_recy_informant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordRecyInformantBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // iv_status is checked before tv_fayinren, so a layout lacking both reports iv_status.
        missingId: {
            id = R.id.iv_status;
            ImageView ivStatus = (ImageView) rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.tv_fayinren;
            TextView tvFayinren = (TextView) rootView.findViewById(id);
            if (tvFayinren == null) {
                break missingId;
            }

            // Casting the root to LinearLayout fails with a ClassCastException if the bound view
            // is another type.
            return new RecordRecyInformantBinding((LinearLayout) rootView, ivStatus, tvFayinren);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
