/*
 * Holds typed references to the four children of the record_dialog_agreement layout, whose root is
 * a ShapeLinearLayout from com.base.mclibrary. Inflation always goes through bind. bind checks the
 * two buttons, tv_content and view_line in that order and stops at the first one missing, throwing
 * a NullPointerException that names its resource id.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.shape.ShapeLinearLayout;
import com.ralrelix.yanlinrecord.R;

public final class RecordDialogAgreementBinding implements ViewBinding {
  /**
   * bind casts the root to ShapeLinearLayout, so the layout's top element must be that type or a
   * subclass.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final Button btnDialogCancel;

  @NonNull
  public final Button btnDialogSubmit;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed only as View, so any widget may stand at view_line, and only View methods are reachable
   * through this field.
   */
  @NonNull
  public final View viewLine;

  private RecordDialogAgreementBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull Button btnDialogCancel, @NonNull Button btnDialogSubmit,
      @NonNull TextView tvContent, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogSubmit = btnDialogSubmit;
    this.tvContent = tvContent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build root's layout params from
    // parent before root is optionally added.
    View root = inflater.inflate(R.layout.record_dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDialogAgreementBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_dialog_cancel;
      Button btnDialogCancel = rootView.findViewById(id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_submit;
      Button btnDialogSubmit = rootView.findViewById(id);
      if (btnDialogSubmit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which backs the @NonNull fields.
      return new RecordDialogAgreementBinding((ShapeLinearLayout) rootView, btnDialogCancel,
          btnDialogSubmit, tvContent, viewLine);
    }
    // Reached only by a break, while id still holds the lookup that returned null. For example, a
    // layout lacking tv_content fails here after both buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
