/*
 * Provides typed fields for the clean_activity_file layout: cbSelect, flAd, recyData, the title
 * view and tvCleanFile under a LinearLayout root. inflate creates the view tree from the layout,
 * optionally adds it to a parent, then calls bind. bind resolves each id in turn and fails fast
 * with a NullPointerException carrying the resource name of the first view it cannot find.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanActivityFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final RecyclerView recyData;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvCleanFile;

  /**
   * Takes already-found views and does no checks itself, so non-null fields rely on bind having
   * rejected nulls first.
   */
  private CleanActivityFileBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull FrameLayout flAd, @NonNull RecyclerView recyData,
      @NonNull CleanLayoutTitleBinding title, @NonNull TextView tvCleanFile) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.flAd = flAd;
    this.recyData = recyData;
    this.title = title;
    this.tvCleanFile = tvCleanFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clean_activity_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The earliest missing id in this order is the one reported: cb_select, fl_ad, recy_data,
      // title, tv_clean_file.
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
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
      // The title's own binding is made only after its root was found, so a missing title is
      // reported under this layout's title id.
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_clean_file;
      TextView tvCleanFile = rootView.findViewById(id);
      if (tvCleanFile == null) {
        break missingId;
      }

      return new CleanActivityFileBinding((LinearLayout) rootView, cbSelect, flAd, recyData,
          binding_title, tvCleanFile);
    }
    // For example, a layout without tv_clean_file passes the first four checks and throws with the
    // name of R.id.tv_clean_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
