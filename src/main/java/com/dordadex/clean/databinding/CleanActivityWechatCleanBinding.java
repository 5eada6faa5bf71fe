/*
 * Gives typed access to the views of the clean_activity_wechat_clean layout under a LinearLayout
 * root: an AVLoadingIndicatorView, a FrameLayout, a LinearLayout, a nested title binding and
 * twelve TextViews. Both inflate overloads inflate detached and pass the tree to bind. bind looks
 * up every id in a fixed sequence inside a labeled block, returns a fully populated instance only
 * when all lookups succeed, and otherwise turns the first failing id into a resource name for a
 * NullPointerException message.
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

public final class CleanActivityWechatCleanBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it only through getRoot, whose narrower
   * return type spares them a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView av;

  @NonNull
  public final FrameLayout flAd;

  /**
   * llPermission and tvPermission are separate views with separate ids, and bind requires both, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final CleanLayoutTitleBinding title;

  @NonNull
  public final TextView tvBigCache;

  @NonNull
  public final TextView tvCacheAll;

  @NonNull
  public final TextView tvFileBigClean;

  @NonNull
  public final TextView tvFileCache;

  @NonNull
  public final TextView tvFileOldClean;

  @NonNull
  public final TextView tvImgCache;

  @NonNull
  public final TextView tvOldCache;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvThumbCache;

  @NonNull
  public final TextView tvVideoCache;

  @NonNull
  public final TextView tvVoiceCache;

  private CleanActivityWechatCleanBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView av, @NonNull FrameLayout flAd,
      @NonNull LinearLayout llPermission, @NonNull CleanLayoutTitleBinding title,
      @NonNull TextView tvBigCache, @NonNull TextView tvCacheAll,
      @NonNull TextView tvFileBigClean, @NonNull TextView tvFileCache,
      @NonNull TextView tvFileOldClean, @NonNull TextView tvImgCache, @NonNull TextView tvOldCache,
      @NonNull TextView tvPermission, @NonNull TextView tvStatus, @NonNull TextView tvThumbCache,
      @NonNull TextView tvVideoCache, @NonNull TextView tvVoiceCache) {
    this.rootView = rootView;
    this.av = av;
    this.flAd = flAd;
    this.llPermission = llPermission;
    this.title = title;
    this.tvBigCache = tvBigCache;
    this.tvCacheAll = tvCacheAll;
    this.tvFileBigClean = tvFileBigClean;
    this.tvFileCache = tvFileCache;
    this.tvFileOldClean = tvFileOldClean;
    this.tvImgCache = tvImgCache;
    this.tvOldCache = tvOldCache;
    this.tvPermission = tvPermission;
    this.tvStatus = tvStatus;
    this.tvThumbCache = tvThumbCache;
    this.tvVideoCache = tvVideoCache;
    this.tvVoiceCache = tvVoiceCache;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanActivityWechatCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanActivityWechatCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the root take layout params from parent while bind still
    // runs on a detached tree; the root is added afterwards only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.clean_activity_wechat_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanActivityWechatCleanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any break jumps past the return to the throw, with id left at the last id tried. Because
    // lookups follow this sequence, a layout missing both tv_status and tv_voice_cache reports
    // tv_status.
    missingId: {
      id = R.id.av;
      // findViewById searches rootView and its descendants, so a matching id anywhere in the tree
      // satisfies the lookup, and if an id repeats, the first match found is used.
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
      // title is fetched as a plain View and then passed to CleanLayoutTitleBinding.bind; the
      // outer class stores that nested binding, not the view itself.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      CleanLayoutTitleBinding binding_title = CleanLayoutTitleBinding.bind(title);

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

      id = R.id.tv_file_big_clean;
      TextView tvFileBigClean = rootView.findViewById(id);
      if (tvFileBigClean == null) {
        break missingId;
      }

      id = R.id.tv_file_cache;
      TextView tvFileCache = rootView.findViewById(id);
      if (tvFileCache == null) {
        break missingId;
      }

      id = R.id.tv_file_old_clean;
      TextView tvFileOldClean = rootView.findViewById(id);
      if (tvFileOldClean == null) {
        break missingId;
      }

      id = R.id.tv_img_cache;
      TextView tvImgCache = rootView.findViewById(id);
      if (tvImgCache == null) {
        break missingId;
      }

      id = R.id.tv_old_cache;
      TextView tvOldCache = rootView.findViewById(id);
      if (tvOldCache == null) {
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

      id = R.id.tv_thumb_cache;
      TextView tvThumbCache = rootView.findViewById(id);
      if (tvThumbCache == null) {
        break missingId;
      }

      id = R.id.tv_video_cache;
      TextView tvVideoCache = rootView.findViewById(id);
      if (tvVideoCache == null) {
        break missingId;
      }

      id = R.id.tv_voice_cache;
      TextView tvVoiceCache = rootView.findViewById(id);
      if (tvVoiceCache == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new CleanActivityWechatCleanBinding((LinearLayout) rootView, av, flAd, llPermission,
          binding_title, tvBigCache, tvCacheAll, tvFileBigClean, tvFileCache, tvFileOldClean,
          tvImgCache, tvOldCache, tvPermission, tvStatus, tvThumbCache, tvVideoCache, tvVoiceCache);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not a lookup-specific exception, so a
    // caller catching by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
