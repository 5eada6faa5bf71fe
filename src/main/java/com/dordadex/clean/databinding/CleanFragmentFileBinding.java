/*
 * Gives typed access to the views of the clean_fragment_file layout, whose root is a
 * RelativeLayout rather than the LinearLayout used by the other bindings in this package: two
 * FrameLayouts, an ImageView, seven LinearLayouts and eight TextViews. Unlike those bindings, it
 * holds no nested binding; every field is a plain view. Both inflate overloads pass the inflated
 * tree to bind, which checks each id in a fixed order and either returns a fully populated
 * instance or throws naming the first id it could not find.
 */
package com.dordadex.clean.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordadex.clean.R;

public final class CleanFragmentFileBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns RelativeLayout and bind casts the root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivBack;

  /**
   * The ll_* containers match the tv_type_* labels by suffix (apk, audio, doc, pic, video, zip),
   * yet bind treats every one as a separate required id with no link between them.
   */
  @NonNull
  public final LinearLayout llApk;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llDoc;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final LinearLayout llZip;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTypeApk;

  @NonNull
  public final TextView tvTypeAudio;

  @NonNull
  public final TextView tvTypeDoc;

  @NonNull
  public final TextView tvTypePic;

  @NonNull
  public final TextView tvTypeVideo;

  @NonNull
  public final TextView tvTypeZip;

  private CleanFragmentFileBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout feedContainer, @NonNull FrameLayout flAd, @NonNull ImageView ivBack,
      @NonNull LinearLayout llApk, @NonNull LinearLayout llAudio, @NonNull LinearLayout llDoc,
      @NonNull LinearLayout llPermission, @NonNull LinearLayout llPic, @NonNull LinearLayout llVideo,
      @NonNull LinearLayout llZip, @NonNull TextView tvPermission, @NonNull TextView tvStatus,
      @NonNull TextView tvTypeApk, @NonNull TextView tvTypeAudio, @NonNull TextView tvTypeDoc,
      @NonNull TextView tvTypePic, @NonNull TextView tvTypeVideo, @NonNull TextView tvTypeZip) {
    this.rootView = rootView;
    this.feedContainer = feedContainer;
    this.flAd = flAd;
    this.ivBack = ivBack;
    this.llApk = llApk;
    this.llAudio = llAudio;
    this.llDoc = llDoc;
    this.llPermission = llPermission;
    this.llPic = llPic;
    this.llVideo = llVideo;
    this.llZip = llZip;
    this.tvPermission = tvPermission;
    this.tvStatus = tvStatus;
    this.tvTypeApk = tvTypeApk;
    this.tvTypeAudio = tvTypeAudio;
    this.tvTypeDoc = tvTypeDoc;
    this.tvTypePic = tvTypePic;
    this.tvTypeVideo = tvTypeVideo;
    this.tvTypeZip = tvTypeZip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanFragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanFragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent supplying only layout params; the optional attach
    // happens afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.clean_fragment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanFragmentFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if only tv_type_zip is missing, every earlier lookup succeeds, id ends at
    // R.id.tv_type_zip and the message names it; if ll_pic is also missing, ll_pic is reported
    // instead, because it is checked earlier.
    missingId: {
      // An empty or stripped-down layout fails at this first lookup, so feed_container is the id
      // named in its exception.
      id = R.id.feed_container;
      FrameLayout feedContainer = rootView.findViewById(id);
      if (feedContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_apk;
      LinearLayout llApk = rootView.findViewById(id);
      if (llApk == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_doc;
      LinearLayout llDoc = rootView.findViewById(id);
      if (llDoc == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = rootView.findViewById(id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      LinearLayout llPic = rootView.findViewById(id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.ll_zip;
      LinearLayout llZip = rootView.findViewById(id);
      if (llZip == null) {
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

      id = R.id.tv_type_apk;
      TextView tvTypeApk = rootView.findViewById(id);
      if (tvTypeApk == null) {
        break missingId;
      }

      id = R.id.tv_type_audio;
      TextView tvTypeAudio = rootView.findViewById(id);
      if (tvTypeAudio == null) {
        break missingId;
      }

      id = R.id.tv_type_doc;
      TextView tvTypeDoc = rootView.findViewById(id);
      if (tvTypeDoc == null) {
        break missingId;
      }

      id = R.id.tv_type_pic;
      TextView tvTypePic = rootView.findViewById(id);
      if (tvTypePic == null) {
        break missingId;
      }

      id = R.id.tv_type_video;
      TextView tvTypeVideo = rootView.findViewById(id);
      if (tvTypeVideo == null) {
        break missingId;
      }

      id = R.id.tv_type_zip;
      TextView tvTypeZip = rootView.findViewById(id);
      if (tvTypeZip == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a layout whose root is any
      // other ViewGroup throws ClassCastException here even when every child id is present.
      return new CleanFragmentFileBinding((RelativeLayout) rootView, feedContainer, flAd, ivBack,
          llApk, llAudio, llDoc, llPermission, llPic, llVideo, llZip, tvPermission, tvStatus,
          tvTypeApk, tvTypeAudio, tvTypeDoc, tvTypePic, tvTypeVideo, tvTypeZip);
    }
    // Reached only through a break, with id holding the missing view's id; getResourceName expands
    // it to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
