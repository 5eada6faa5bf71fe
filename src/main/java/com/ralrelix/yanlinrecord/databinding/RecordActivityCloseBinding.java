/*
 * Binds the record_activity_close layout, whose only required child is an EmptyView at empty_view.
 * Both inflate overloads end in bind, which either returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.EmptyView;
import com.ralrelix.yanlinrecord.R;

public final class RecordActivityCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  private RecordActivityCloseBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only supplies layout params. The
    // addView below does the attaching, so parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.record_activity_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityCloseBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed. The null check throws directly and reports
    // empty_view by its resource name.
    int id = R.id.empty_view;
    EmptyView emptyView = rootView.findViewById(id);
    if (emptyView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new RecordActivityCloseBinding((LinearLayout) rootView, emptyView);
  }
}
