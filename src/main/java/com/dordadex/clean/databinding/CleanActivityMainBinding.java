/*
 * Binds clean_activity_main, whose RelativeLayout root must hold one required view,
 * flHomeContainer. inflate builds the tree and hands it to bind. bind returns a binding when
 * fl_home_container is found and otherwise throws a NullPointerException naming that id.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flHomeContainer;

  private CleanActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flHomeContainer) {
    this.rootView = rootView;
    this.flHomeContainer = flHomeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings, because bind
    // casts the root to that type.
    return rootView;
  }

  @NonNull
  public static CleanActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clean_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the labelled block still gives one exit for the missing-id error.
    missingId: {
      id = R.id.fl_home_container;
      FrameLayout flHomeContainer = rootView.findViewById(id);
      if (flHomeContainer == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout fails this cast with ClassCastException.
      return new CleanActivityMainBinding((RelativeLayout) rootView, flHomeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
