/*
 * Holds typed references to the six child views of the record_flow_menu layout under a
 * LinearLayout root. The static inflate overloads create the tree and hand it to bind. bind
 * resolves iv_close, iv_home, iv_setting, iv_start, ll_time and tv_time in that order and returns
 * a holder only when none is null. Callers read the public final fields directly, and these never
 * change after construction.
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

public final class RecordFlowMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStart;

  /**
   * Bound as a LinearLayout, so the layout must declare ll_time as that type or a subclass;
   * otherwise the assignment from findViewById in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvTime;

  private RecordFlowMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHome, @NonNull ImageView ivSetting, @NonNull ImageView ivStart,
      @NonNull LinearLayout llTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHome = ivHome;
    this.ivSetting = ivSetting;
    this.ivStart = ivStart;
    this.llTime = llTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFlowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFlowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_flow_menu, parent, false);
    // Adding after inflation, rather than passing true to the inflater, keeps the returned root
    // equal to the layout's own top view, which bind needs for its lookups and root cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFlowMenuBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = rootView.findViewById(id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the root cast to LinearLayout happens last.
      return new RecordFlowMenuBinding((LinearLayout) rootView, ivClose, ivHome, ivSetting, ivStart,
          llTime, tvTime);
    }
    // id holds whichever lookup broke out. For example, a missing iv_setting is reported after
    // iv_close and iv_home were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
