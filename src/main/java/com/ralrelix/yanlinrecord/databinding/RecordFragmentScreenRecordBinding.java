/*
 * Holds typed references to the ten children of the record_fragment_screen_record layout under a
 * LinearLayout root, including a RecyclerView and a framework Switch. inflate creates the tree,
 * and bind resolves each id in a fixed order from fl_content to tv_screen_more, assigning id
 * before every lookup. A holder exists only after all ten lookups return non-null. Otherwise bind
 * throws a NullPointerException naming the first absent id.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordFragmentScreenRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStart;

  /**
   * ll_mic and tv_mic are bound separately. bind does not check that one contains the other, only
   * that each exists somewhere under rootView.
   */
  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llQuality;

  /**
   * Bound as androidx RecyclerView, so the layout must use that class or a subclass at recy_lupin.
   * No adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyLupin;

  /**
   * This is android.widget.Switch. A different widget class at st_status fails the implicit cast
   * in bind.
   */
  @NonNull
  public final Switch stStatus;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvScreenMore;

  private RecordFragmentScreenRecordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivBack, @NonNull ImageView ivStart,
      @NonNull LinearLayout llMic, @NonNull LinearLayout llQuality,
      @NonNull RecyclerView recyLupin, @NonNull Switch stStatus, @NonNull TextView tvMic,
      @NonNull TextView tvQuality, @NonNull TextView tvScreenMore) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivStart = ivStart;
    this.llMic = llMic;
    this.llQuality = llQuality;
    this.recyLupin = recyLupin;
    this.stStatus = stStatus;
    this.tvMic = tvMic;
    this.tvQuality = tvQuality;
    this.tvScreenMore = tvScreenMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentScreenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentScreenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as the layout's own top view, so bind
    // searches and casts the right object.
    View root = inflater.inflate(R.layout.record_fragment_screen_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentScreenRecordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ll_mic;
      LinearLayout llMic = rootView.findViewById(id);
      if (llMic == null) {
        break missingId;
      }

      id = R.id.ll_quality;
      LinearLayout llQuality = rootView.findViewById(id);
      if (llQuality == null) {
        break missingId;
      }

      id = R.id.recy_lupin;
      RecyclerView recyLupin = rootView.findViewById(id);
      if (recyLupin == null) {
        break missingId;
      }

      // findViewById is generic, so a type mismatch at this assignment surfaces as a
      // ClassCastException, not as the NullPointerException below.
      id = R.id.st_status;
      Switch stStatus = rootView.findViewById(id);
      if (stStatus == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = rootView.findViewById(id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = rootView.findViewById(id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_screen_more;
      TextView tvScreenMore = rootView.findViewById(id);
      if (tvScreenMore == null) {
        break missingId;
      }

      // rootView itself is cast to LinearLayout only here, after all children are found, so a
      // wrong root type is detected last.
      return new RecordFragmentScreenRecordBinding((LinearLayout) rootView, flContent, ivBack,
          ivStart, llMic, llQuality, recyLupin, stStatus, tvMic, tvQuality, tvScreenMore);
    }
    // For example, if tv_quality is missing, eight lookups have passed and id holds tv_quality
    // when its name is fetched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
