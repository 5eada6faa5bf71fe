/*
 * Holds typed references to the views of the clean_activity_clean_success layout: flAd, ivLihua,
 * recyFunction, the title view and tvMsg, under a LinearLayout root. The inflate overloads create
 * the tree and hand it to bind. bind fetches each view by id, wraps the title view in a
 * CleanLayoutTitleBinding and constructs the binding. If any lookup returns null, bind throws a
 * NullPointerException that names the missing id instead of returning.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanActivityCleanSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivLihua;

  @NonNull
  public final RecyclerView recyFunction;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvMsg;

  private CleanActivityCleanSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAd, @NonNull ImageView ivLihua, @NonNull RecyclerView recyFunction,
      @NonNull CleanLayoutTitleBinding title, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ivLihua = ivLihua;
    this.recyFunction = recyFunction;
    this.title = title;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the view it was given, the top of the inflated
    // tree.
    return rootView;
  }

  @NonNull
  public static CleanActivityCleanSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityCleanSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the root is attached below only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.clean_activity_clean_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityCleanSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any null lookup jump straight to the error path with id already
    // naming the missing view.
    missingId: {
      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_lihua;
      ImageView ivLihua = rootView.findViewById(id);
      if (ivLihua == null) {
        break missingId;
      }

      id = R.id.recy_function;
      RecyclerView recyFunction = rootView.findViewById(id);
      if (recyFunction == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // All five lookups succeeded, so every @NonNull field of the new binding holds a real view.
      return new CleanActivityCleanSuccessBinding((LinearLayout) rootView, flAd, ivLihua,
          recyFunction, binding_title, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
