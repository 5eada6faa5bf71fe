/*
 * Binds the record_activity_informant layout, which needs only a nested RecordLayoutTitleBinding
 * for the ll_title include and a recyData RecyclerView. Both inflate overloads end in bind, which
 * checks ll_title and then recy_data. It throws a NullPointerException naming the first missing
 * ID; otherwise it wraps both, with the root cast to LinearLayout.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivityInformantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built in bind from the view at ll_title; callers reach the title widgets through it.
   */
  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final RecyclerView recyData;

  private RecordActivityInformantBinding(@NonNull LinearLayout rootView,
      @NonNull RecordLayoutTitleBinding llTitle, @NonNull RecyclerView recyData) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.recyData = recyData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityInformantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityInformantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_informant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityInformantBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // Only runs after ll_title was found, so the nested bind receives a non-null view.
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.recy_data;
      RecyclerView recyData = rootView.findViewById(id);
      if (recyData == null) {
        break missingId;
      }

      return new RecordActivityInformantBinding((LinearLayout) rootView, binding_llTitle,
          recyData);
    }
    // id still holds whichever ID was being checked when the block was left, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
