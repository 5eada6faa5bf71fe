/*
 * Collects the views of the clean_activity_file_clean_main layout into typed fields so callers
 * read them without their own lookups. Both inflate overloads turn the layout into a view tree and
 * delegate to bind. bind looks up twelve ids in order, av first and tv_status last, and turns the
 * title view into a CleanLayoutTitleBinding along the way. Only when every lookup succeeds does it
 * call the private constructor. The first null stops the sequence with a NullPointerException
 * whose message is that view's resource name, so one missing view makes the whole binding
 * unusable.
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

public final class CleanActivityFileCleanMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView av;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvApkCache;

  @NonNull
  public final TextView tvBigCache;

  @NonNull
  public final TextView tvCacheAll;

  @NonNull
  public final TextView tvEmptyDirory;

  @NonNull
  public final TextView tvEmptyDiroryClean;

  @NonNull
  public final TextView tvFileBigClean;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvStatus;

  /**
   * The constructor only stores its arguments; each must already have been checked for null by
   * bind, since the fields promise non-null values.
   */
  private CleanActivityFileCleanMainBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView av, @NonNull FrameLayout flAd,
      @NonNull LinearLayout llPermission, @NonNull CleanLayoutTitleBinding title,
      @NonNull TextView tvApkCache, @NonNull TextView tvBigCache, @NonNull TextView tvCacheAll,
      @NonNull TextView tvEmptyDirory, @NonNull TextView tvEmptyDiroryClean,
      @NonNull TextView tvFileBigClean, @NonNull TextView tvPermission, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.av = av;
    this.flAd = flAd;
    this.llPermission = llPermission;
    this.title = title;
    this.tvApkCache = tvApkCache;
    this.tvBigCache = tvBigCache;
    this.tvCacheAll = tvCacheAll;
    this.tvEmptyDirory = tvEmptyDirory;
    this.tvEmptyDiroryClean = tvEmptyDiroryClean;
    this.tvFileBigClean = tvFileBigClean;
    this.tvPermission = tvPermission;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityFileCleanMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityFileCleanMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done only by the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.clean_activity_file_clean_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityFileCleanMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // av is checked first of the twelve ids, so it is the one reported if several are missing.
      id = R.id.av;
      AVLoadingIndicatorView av = rootView.findViewById(id);
      if (av == null) {
        break missingId;
      }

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

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title view's own child lookups run inside CleanLayoutTitleBinding.bind, after this
      // layout's title id was found.
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

      id = R.id.tv_apk_cache;
      TextView tvApkCache = rootView.findViewById(id);
      if (tvApkCache == null) {
        break missingId;
      }

      id = R.id.tv_big_cache;
      TextView tvBigCache = rootView.findViewById(id);
      if (tvBigCache == null) {
        break missingId;
      }

      id = R.id.tv_cache_all;
      TextView tvCacheAll = rootView.findViewById(id);
      if (tvCacheAll == null) {
        break missingId;
      }

      // tv_empty_dirory and tv_empty_dirory_clean are separate ids; each needs its own view in the
      // layout.
      id = R.id.tv_empty_dirory;
      TextView tvEmptyDirory = rootView.findViewById(id);
      if (tvEmptyDirory == null) {
        break missingId;
      }

      id = R.id.tv_empty_dirory_clean;
      TextView tvEmptyDiroryClean = rootView.findViewById(id);
      if (tvEmptyDiroryClean == null) {
        break missingId;
      }

      id = R.id.tv_file_big_clean;
      TextView tvFileBigClean = rootView.findViewById(id);
      if (tvFileBigClean == null) {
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

      // Eight TextViews share one type here, so arguments placed out of the constructor's order
      // would compile and silently swap fields.
      return new CleanActivityFileCleanMainBinding((LinearLayout) rootView, av, flAd, llPermission,
          binding_title, tvApkCache, tvBigCache, tvCacheAll, tvEmptyDirory, tvEmptyDiroryClean,
          tvFileBigClean, tvPermission, tvStatus);
    }
    // id still holds the value from the failed step, which getResourceName turns into the text of
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
