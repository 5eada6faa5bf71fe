/*
 * Binds the clean_recy_function layout to typed fields: a ConstraintLayout root holding an
 * ImageView, two TextViews and a plain View. inflate builds the view and passes it to bind, which
 * can also be called on a view inflated elsewhere. bind looks up four children in a fixed order.
 * It either returns a binding whose fields are all non-null or throws, naming the first id it
 * cannot find.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanRecyFunctionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvFunctionDesc;

    @NonNull
    public final TextView tvFunctionName;

    /**
     * Typed as plain View, so a view of any class under ve_line satisfies the lookup.
     */
    @NonNull
    public final View veLine;

    private CleanRecyFunctionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
            @NonNull TextView tvFunctionDesc, @NonNull TextView tvFunctionName, @NonNull View veLine) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvFunctionDesc = tvFunctionDesc;
        this.tvFunctionName = tvFunctionName;
        this.veLine = veLine;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanRecyFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanRecyFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout parameters. Attaching is done by addView below,
        // which needs a non-null parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.clean_recy_function, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CleanRecyFunctionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the missing view. If
        // several views are absent, only the earliest in this order is reported.
        missingId:
        {
            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_function_desc;
            TextView tvFunctionDesc = rootView.findViewById(id);
            if (tvFunctionDesc == null) {
                break missingId;
            }

            id = R.id.tv_function_name;
            TextView tvFunctionName = rootView.findViewById(id);
            if (tvFunctionName == null) {
                break missingId;
            }

            id = R.id.ve_line;
            View veLine = rootView.findViewById(id);
            if (veLine == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all four
            // lookups have passed.
            return new CleanRecyFunctionBinding((ConstraintLayout) rootView, ivLogo, tvFunctionDesc, tvFunctionName,
                    veLine);
        }
        // Turns the numeric id into its full resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
