/*
 * Holds typed references to the ten children of the record_fragment_mine layout under a
 * LinearLayout root: one ImageView and nine TextViews. Both inflate overloads funnel into bind.
 * bind looks up each id from iv_logo to tv_version and returns a holder only when every view
 * exists. Lookups stop at the first miss, and the resource name of that id becomes the message of
 * a NullPointerException.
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

public final class RecordFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Numbering skips 2: bind looks up tv_item_1 and tv_item_3 through tv_item_7, and no field or
   * lookup exists for tv_item_2.
   */
  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvItem5;

  @NonNull
  public final TextView tvItem6;

  @NonNull
  public final TextView tvItem7;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Nine TextView parameters in a row share one type, so argument order in bind is the only thing
   * tying each field to its id.
   */
  private RecordFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvFeedback, @NonNull TextView tvItem1, @NonNull TextView tvItem3,
      @NonNull TextView tvItem4, @NonNull TextView tvItem5, @NonNull TextView tvItem6,
      @NonNull TextView tvItem7, @NonNull TextView tvName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvFeedback = tvFeedback;
    this.tvItem1 = tvItem1;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvItem5 = tvItem5;
    this.tvItem6 = tvItem6;
    this.tvItem7 = tvItem7;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView would be called on null. Callers that
    // attach must pass a parent.
    View root = inflater.inflate(R.layout.record_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      // tv_item_1 is third in the order. If it is missing, iv_logo and tv_feedback have already
      // been found and the error names tv_item_1.
      id = R.id.tv_item_1;
      TextView tvItem1 = rootView.findViewById(id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = rootView.findViewById(id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_item_4;
      TextView tvItem4 = rootView.findViewById(id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tv_item_5;
      TextView tvItem5 = rootView.findViewById(id);
      if (tvItem5 == null) {
        break missingId;
      }

      id = R.id.tv_item_6;
      TextView tvItem6 = rootView.findViewById(id);
      if (tvItem6 == null) {
        break missingId;
      }

      id = R.id.tv_item_7;
      TextView tvItem7 = rootView.findViewById(id);
      if (tvItem7 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only with all ten references non-null, which backs the @NonNull annotations on the
      // fields.
      return new RecordFragmentMineBinding((LinearLayout) rootView, ivLogo, tvFeedback, tvItem1,
          tvItem3, tvItem4, tvItem5, tvItem6, tvItem7, tvName, tvVersion);
    }
    // getResourceName throws if id is not a known resource. Here id only ever comes from the ids
    // assigned before each lookup above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
