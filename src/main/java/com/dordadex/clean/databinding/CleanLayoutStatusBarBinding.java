/*
 * Wraps the clean_layout_status_bar layout, whose only exposed view is its own root. inflate
 * builds the view and hands it to bind. bind does no child lookups, so it can never fail on a
 * missing id.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

import java.util.Objects;

public final class CleanLayoutStatusBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Refers to the same object as rootView, because bind sets both from its single argument.
     */
    @NonNull
    public final View statusbar;

    private CleanLayoutStatusBarBinding(@NonNull View rootView, @NonNull View statusbar) {
        this.rootView = rootView;
        this.statusbar = statusbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CleanLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CleanLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        final View view = inflater.inflate(R.layout.clean_layout_status_bar, parent, false);
        // When this flag is true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CleanLayoutStatusBarBinding bind(@NonNull View rootView) {

        // This is the only check bind makes. A null argument throws NullPointerException with the
        // message "rootView" instead of yielding a binding with null fields.
        Objects.requireNonNull(rootView, "rootView");
        View statusbar = rootView;
        return new CleanLayoutStatusBarBinding(rootView, statusbar);
    }
}
