/*
 * Holds typed references to the views of the clean_activity_permission layout: a nested title
 * binding and a Switch, under a LinearLayout root. Both inflate overloads hand the inflated tree
 * to bind, and bind can also be called on a tree that already exists; it looks up each required
 * view in turn and throws on the first one that is absent.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CleanLayoutTitleBinding include;

  @NonNull
  public final Switch stStorage;

  private CleanActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull CleanLayoutTitleBinding include, @NonNull Switch stStorage) {
    this.rootView = rootView;
    this.include = include;
    this.stStorage = stStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and leaves
    // attaching to the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.clean_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The include view is wrapped in its own binding before the Switch is looked up, so the
      // nested title is handled first.
      CleanLayoutTitleBinding binding_include = CleanLayoutTitleBinding.bind(include);

      id = R.id.st_storage;
      Switch stStorage = rootView.findViewById(id);
      if (stStorage == null) {
        break missingId;
      }

      return new CleanActivityPermissionBinding((LinearLayout) rootView, binding_include,
          stStorage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
