/*
 * Binds the record_activity_permission layout: a back ImageView, a title TextView, and two Switch
 * widgets, stRecord and stStorage. Both inflate overloads finish in bind, which resolves the four
 * IDs in a fixed order. It builds the binding with the root cast to LinearLayout, or throws a
 * NullPointerException naming the first missing ID. This class only holds the switches; it never
 * reads or sets their checked state.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the platform android.widget.Switch, so the view at st_record must be that class or a
   * subclass.
   */
  @NonNull
  public final Switch stRecord;

  @NonNull
  public final Switch stStorage;

  @NonNull
  public final TextView tvTitle;

  private RecordActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull Switch stRecord, @NonNull Switch stStorage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.stRecord = stRecord;
    this.stStorage = stStorage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater only uses parent for layout params. If
    // attachToParent is true and parent is null, the call fails there.
    View root = inflater.inflate(R.layout.record_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityPermissionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The order is iv_back, st_record, st_storage, tv_title. A missing st_record leaves the block
    // before st_storage is looked up, so only st_record is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.st_record;
      Switch stRecord = rootView.findViewById(id);
      if (stRecord == null) {
        break missingId;
      }

      id = R.id.st_storage;
      Switch stStorage = rootView.findViewById(id);
      if (stStorage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RecordActivityPermissionBinding((LinearLayout) rootView, ivBack, stRecord,
          stStorage, tvTitle);
    }
    // getResourceName expands the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
