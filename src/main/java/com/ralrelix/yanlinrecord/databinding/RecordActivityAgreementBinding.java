/*
 * Binds the record_activity_agreement layout to typed fields: inflate builds the view tree, and
 * bind looks up the three required children ivBack, tvContent and tvTitle. Both inflate overloads
 * end in bind, so a layout that lacks any required ID fails with a NullPointerException naming
 * that ID. No partial binding is ever returned. The root must be a LinearLayout, because bind
 * casts it.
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

public final class RecordActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private RecordActivityAgreementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: with no parent, the root gets no parent layout params and is left
   * detached.
   */
  @NonNull
  public static RecordActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. The
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.record_activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityAgreementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The block is left at the first null lookup, so only the first missing view in this order is
    // reported. For example, if tv_content is absent, id still holds R.id.tv_content at the break.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RecordActivityAgreementBinding((LinearLayout) rootView, ivBack, tvContent,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
