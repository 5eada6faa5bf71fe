/*
 * Exposes the views of the clean_activity_member_clean layout as typed fields: flAd, llPermission,
 * recyApp, the title view and four TextViews, under a LinearLayout root. inflate creates the tree
 * from the layout and passes it to bind. bind finds each view by id and builds the binding only
 * once all eight lookups have succeeded. A missing view ends bind with a NullPointerException
 * naming the id that was absent, so callers never receive a partly filled binding.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanActivityMemberCleanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final RecyclerView recyApp;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; instances come only from bind, which supplies views it has already checked for null.
   */
  private CleanActivityMemberCleanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAd, @NonNull LinearLayout llPermission,
      @NonNull RecyclerView recyApp, @NonNull CleanLayoutTitleBinding title,
      @NonNull TextView tvMsg, @NonNull TextView tvNum, @NonNull TextView tvPermission,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.llPermission = llPermission;
    this.recyApp = recyApp;
    this.title = title;
    this.tvMsg = tvMsg;
    this.tvNum = tvNum;
    this.tvPermission = tvPermission;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityMemberCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityMemberCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params while
    // leaving the addView step to the flag below.
    View root = inflater.inflate(R.layout.clean_activity_member_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityMemberCleanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is fl_ad, ll_permission, recy_app, title, tv_msg, tv_num, tv_permission,
    // tv_status; the first null in that order is the one reported.
    missingId: {
      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = rootView.findViewById(id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.recy_app;
      RecyclerView recyApp = rootView.findViewById(id);
      if (recyApp == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title binding is created only after the title view is known to exist.
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Four TextViews are passed in a row and follow the constructor's order, so swapping any two
      // would still compile but mix up the fields.
      return new CleanActivityMemberCleanBinding((LinearLayout) rootView, flAd, llPermission,
          recyApp, binding_title, tvMsg, tvNum, tvPermission, tvStatus);
    }
    // Only the break path reaches here, and id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
