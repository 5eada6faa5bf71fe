/*
 * Gives typed access to the views of the clean_activity_application layout. Both inflate overloads
 * build the view tree from that layout and pass it to bind. bind looks up every required view by
 * id in declaration order and builds the binding only when all six are found. The view found under
 * title is wrapped in its own CleanLayoutTitleBinding. The first id that cannot be found ends the
 * lookup with a NullPointerException naming that id.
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

public final class CleanActivityApplicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final RecyclerView recyData;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPermission;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * for null.
   */
  private CleanActivityApplicationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAd, @NonNull LinearLayout llPermission,
      @NonNull RecyclerView recyData, @NonNull CleanLayoutTitleBinding title,
      @NonNull TextView tvNext, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.llPermission = llPermission;
    this.recyData = recyData;
    this.title = title;
    this.tvNext = tvNext;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater give the root the parent's
    // layout params without adding it yet.
    View root = inflater.inflate(R.layout.clean_activity_application, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException, so a parent is
      // required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityApplicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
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

      id = R.id.recy_data;
      RecyclerView recyData = rootView.findViewById(id);
      if (recyData == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new CleanActivityApplicationBinding((LinearLayout) rootView, flAd, llPermission,
          recyData, binding_title, tvNext, tvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
