/*
 * Gives typed access to the views of the clean_activity_speed_up layout under a LinearLayout root:
 * a Button, a FrameLayout, three ImageViews, three AVLoadingIndicatorView views, a nested title
 * binding and six TextViews. Both inflate overloads end in bind, which resolves each view by id in
 * a fixed order and builds an instance only once all of them are found. The fields are final and
 * set once in the private constructor, so an instance keeps the same view objects for its whole
 * life.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;
import com.dordadex.clean.R;

public final class CleanActivitySpeedUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivOk1;

  @NonNull
  public final ImageView ivOk2;

  @NonNull
  public final ImageView ivOk3;

  /**
   * ld1 to ld3 are library views from AVLoadingIndicatorView, but bind looks them up like any
   * other view, and a missing one fails bind the same way.
   */
  @NonNull
  public final AVLoadingIndicatorView ld1;

  @NonNull
  public final AVLoadingIndicatorView ld2;

  @NonNull
  public final AVLoadingIndicatorView ld3;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvMsg;

  /**
   * tvMsg1 is bound to R.id.tv_msg1, whereas tvMsg11 below is bound to R.id.tv_msg_1; the two ids
   * differ only by an underscore, so swapping them would bind the wrong TextView without any
   * error.
   */
  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg11;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvMsg3;

  @NonNull
  public final TextView tvNum;

  private CleanActivitySpeedUpBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull FrameLayout flAd, @NonNull ImageView ivOk1, @NonNull ImageView ivOk2,
      @NonNull ImageView ivOk3, @NonNull AVLoadingIndicatorView ld1,
      @NonNull AVLoadingIndicatorView ld2, @NonNull AVLoadingIndicatorView ld3,
      @NonNull CleanLayoutTitleBinding title, @NonNull TextView tvMsg, @NonNull TextView tvMsg1,
      @NonNull TextView tvMsg11, @NonNull TextView tvMsg2, @NonNull TextView tvMsg3,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.flAd = flAd;
    this.ivOk1 = ivOk1;
    this.ivOk2 = ivOk2;
    this.ivOk3 = ivOk3;
    this.ld1 = ld1;
    this.ld2 = ld2;
    this.ld3 = ld3;
    this.title = title;
    this.tvMsg = tvMsg;
    this.tvMsg1 = tvMsg1;
    this.tvMsg11 = tvMsg11;
    this.tvMsg2 = tvMsg2;
    this.tvMsg3 = tvMsg3;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivitySpeedUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivitySpeedUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached but with parent's layout params, so bind always runs on the
    // same tree whether or not attaching is asked for; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.clean_activity_speed_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivitySpeedUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before calling findViewById, so when a lookup returns null and breaks out,
    // id still holds the missing view. For example, if both tv_msg_2 and tv_num are absent, the
    // exception names tv_msg_2, because it is checked first.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_ok_1;
      ImageView ivOk1 = rootView.findViewById(id);
      if (ivOk1 == null) {
        break missingId;
      }

      id = R.id.iv_ok_2;
      ImageView ivOk2 = rootView.findViewById(id);
      if (ivOk2 == null) {
        break missingId;
      }

      id = R.id.iv_ok_3;
      ImageView ivOk3 = rootView.findViewById(id);
      if (ivOk3 == null) {
        break missingId;
      }

      id = R.id.ld_1;
      AVLoadingIndicatorView ld1 = rootView.findViewById(id);
      if (ld1 == null) {
        break missingId;
      }

      id = R.id.ld_2;
      AVLoadingIndicatorView ld2 = rootView.findViewById(id);
      if (ld2 == null) {
        break missingId;
      }

      id = R.id.ld_3;
      AVLoadingIndicatorView ld3 = rootView.findViewById(id);
      if (ld3 == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title view is only checked for presence, then passed to CleanLayoutTitleBinding.bind
      // before the remaining TextViews are looked up, and the field stores that nested binding
      // rather than the view.
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg1;
      TextView tvMsg1 = rootView.findViewById(id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_msg_1;
      TextView tvMsg11 = rootView.findViewById(id);
      if (tvMsg11 == null) {
        break missingId;
      }

      id = R.id.tv_msg_2;
      TextView tvMsg2 = rootView.findViewById(id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tv_msg_3;
      TextView tvMsg3 = rootView.findViewById(id);
      if (tvMsg3 == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new CleanActivitySpeedUpBinding((LinearLayout) rootView, btnNext, flAd, ivOk1, ivOk2,
          ivOk3, ld1, ld2, ld3, binding_title, tvMsg, tvMsg1, tvMsg11, tvMsg2, tvMsg3, tvNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // path runs only after a break, so the constructor is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
