/*
 * Binds the record_activity_collection layout: a flContent frame, a recyData list, and a nested
 * RecordLayoutTitleBinding wrapping the ll_title include. Both inflate overloads finish in bind,
 * which checks the three IDs in a fixed order. It throws a NullPointerException naming the first
 * absent one. Otherwise the root, cast to LinearLayout, and the three parts form the binding.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * A nested binding, not a View; it is built in bind from the view found at ll_title.
   */
  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final RecyclerView recyData;

  private RecordActivityCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull RecordLayoutTitleBinding llTitle,
      @NonNull RecyclerView recyData) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llTitle = llTitle;
    this.recyData = recyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attaching is requested, addView below does it, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.record_activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityCollectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Order matters for the error: if both fl_content and recy_data are missing, the break at
    // fl_content reports only that one.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // Called only after ll_title was found, so the nested bind gets a non-null view. Its
      // exceptions reach the caller unchanged.
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.recy_data;
      RecyclerView recyData = rootView.findViewById(id);
      if (recyData == null) {
        break missingId;
      }

      return new RecordActivityCollectionBinding((LinearLayout) rootView, flContent, binding_llTitle,
          recyData);
    }
    // getResourceName converts the numeric id left by the break into the readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
