/*
 * Binds the views of the clean_activity_battery layout to typed fields: the root LinearLayout,
 * flAd, ld3, the title view and tvPercent. inflate builds the tree from that layout and delegates
 * to bind. bind checks each id in order and stops at the first absent one with a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;

import com.wang.avi.AVLoadingIndicatorView;
import com.dordadex.clean.R;

public final class CleanActivityBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final AVLoadingIndicatorView ld3;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvPercent;

  private CleanActivityBatteryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAd,
      @NonNull AVLoadingIndicatorView ld3, @NonNull CleanLayoutTitleBinding title,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.ld3 = ld3;
    this.title = title;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clean_activity_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityBatteryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      // ld3 is assigned as an AVLoadingIndicatorView, so a view of another type under this id
      // fails with ClassCastException rather than returning null.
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
      // The view found under title becomes the root of a CleanLayoutTitleBinding, whose bind is
      // called only after the null check above.
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      return new CleanActivityBatteryBinding((LinearLayout) rootView, flAd, ld3, binding_title,
          tvPercent);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
