/*
 * Binds the record_activity_splash layout, whose root is a RelativeLayout holding an ivLogo
 * ImageView and an llSplash LinearLayout. Both inflate overloads end in bind, which looks up
 * iv_logo and then ll_splash. It throws a NullPointerException naming the first one missing;
 * otherwise it returns the binding.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivitySplashBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llSplash;

  private RecordActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llSplash) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llSplash = llSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. addView below attaches when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.record_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // If iv_logo is missing, the block is left at once with id set to R.id.iv_logo, and ll_splash
    // is never looked up.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_splash;
      LinearLayout llSplash = rootView.findViewById(id);
      if (llSplash == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's top element is of
      // another type.
      return new RecordActivitySplashBinding((RelativeLayout) rootView, ivLogo, llSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
