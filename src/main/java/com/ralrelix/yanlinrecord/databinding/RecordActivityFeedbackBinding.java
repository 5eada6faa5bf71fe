/*
 * Binds the record_activity_feedback layout: two ShapeEditText inputs, etContent and etPhone, and
 * two ImageViews, ivBack and ivFeedback. Both inflate overloads end in bind, which resolves the
 * four IDs in a fixed order. It throws a NullPointerException naming the first missing one, or
 * builds the binding with the root cast to LinearLayout. The resulting object only holds
 * references; it adds no listeners or state.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.shape.ShapeEditText;
import com.ralrelix.yanlinrecord.R;

public final class RecordActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final ShapeEditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFeedback;

  private RecordActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeEditText etContent, @NonNull ShapeEditText etPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivFeedback) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivFeedback = ivFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only shapes the root's
    // layout params. If attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.record_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run et_content, et_phone, iv_back, iv_feedback. For example, with et_phone and
    // iv_feedback both absent, the break at et_phone leaves id at R.id.et_phone, so only that name
    // is reported.
    missingId: {
      id = R.id.et_content;
      ShapeEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ShapeEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      // Only reached once all four views are non-null. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new RecordActivityFeedbackBinding((LinearLayout) rootView, etContent, etPhone, ivBack,
          ivFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
