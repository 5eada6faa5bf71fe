/*
 * Binds the record_activity_main layout: three TextViews, tvHome1 to tvHome3, and a
 * CustomViewPager. Both inflate overloads end in bind, which resolves the four IDs in order. It
 * either returns a binding holding the root, cast to LinearLayout, or throws a
 * NullPointerException naming the first absent ID. No listeners or paging setup happen here;
 * callers wire the views through the public fields.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.view.CustomViewPager;

public final class RecordActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHome1;

  @NonNull
  public final TextView tvHome2;

  @NonNull
  public final TextView tvHome3;

  /**
   * Typed as CustomViewPager, so the view at viewpager must be that class. Otherwise the
   * assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewpager;

  private RecordActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHome1,
      @NonNull TextView tvHome2, @NonNull TextView tvHome3, @NonNull CustomViewPager viewpager) {
    this.rootView = rootView;
    this.tvHome1 = tvHome1;
    this.tvHome2 = tvHome2;
    this.tvHome3 = tvHome3;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below attaches when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.record_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Checked in the order tv_home_1, tv_home_2, tv_home_3, viewpager. For example, a layout
    // lacking only viewpager passes three checks and breaks with id set to R.id.viewpager.
    missingId: {
      id = R.id.tv_home_1;
      TextView tvHome1 = rootView.findViewById(id);
      if (tvHome1 == null) {
        break missingId;
      }

      id = R.id.tv_home_2;
      TextView tvHome2 = rootView.findViewById(id);
      if (tvHome2 == null) {
        break missingId;
      }

      id = R.id.tv_home_3;
      TextView tvHome3 = rootView.findViewById(id);
      if (tvHome3 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      CustomViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new RecordActivityMainBinding((LinearLayout) rootView, tvHome1, tvHome2, tvHome3,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
