/*
 * Wraps the record_layout_status_bar layout, whose root view is itself the only bound view. bind
 * does no id lookup: it checks rootView for null and stores the same object as both root and
 * statusbar.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordLayoutStatusBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View statusbar;

  private RecordLayoutStatusBarBinding(@NonNull View rootView, @NonNull View statusbar) {
    this.rootView = rootView;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root type is plain View, so bind needs no cast.
    View root = inflater.inflate(R.layout.record_layout_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordLayoutStatusBarBinding bind(@NonNull View rootView) {
    // This explicit check takes the place of the lookup block used by the other holders, so a null
    // rootView fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // statusbar and getRoot() return the identical object, so changes through either act on the
    // same view.
    View statusbar = rootView;

    return new RecordLayoutStatusBarBinding(rootView, statusbar);
  }
}
