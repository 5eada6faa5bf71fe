/*
 * Binds the record_activity_audio_create layout to typed fields: eight direct child views plus a
 * nested RecordLayoutTitleBinding for the ll_title include. Both inflate overloads end in bind.
 * bind looks up each required ID in a fixed order and either builds the binding with all nine
 * parts or throws a NullPointerException naming the first missing ID. The root is cast to
 * LinearLayout, so the layout's top element must be one.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.views.shape.ShapeView;
import com.ralrelix.yanlinrecord.R;

import jaygoo.widget.wlv.WaveLineView;

public final class RecordActivityAudioCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  /**
   * This is a binding, not a View: bind wraps the view found at ll_title in its own binding, and
   * callers reach the title widgets through it.
   */
  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final Chronometer recordAudioChronometerTime;

  @NonNull
  public final RecyclerView recyData;

  @NonNull
  public final ShapeView view;

  @NonNull
  public final WaveLineView waveLineView;

  private RecordActivityAudioCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivRecord, @NonNull ImageView ivSave,
      @NonNull ImageView ivShare, @NonNull RecordLayoutTitleBinding llTitle,
      @NonNull Chronometer recordAudioChronometerTime, @NonNull RecyclerView recyData,
      @NonNull ShapeView view, @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivRecord = ivRecord;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.llTitle = llTitle;
    this.recordAudioChronometerTime = recordAudioChronometerTime;
    this.recyData = recyData;
    this.view = view;
    this.waveLineView = waveLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout params and is not attached.
   */
  @NonNull
  public static RecordActivityAudioCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityAudioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach, so the inflater only uses parent for layout params. The manual
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.record_activity_audio_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityAudioCreateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each step overwrites id before its lookup and breaks out on null. The ID reported is
    // therefore the first missing one in the order fl_content, iv_record, and so on through
    // waveLineView, not every missing one.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_title;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by the nested binding.
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // Runs only after ll_title was found, so the nested bind never receives null. Any exception
      // it throws passes straight to the caller.
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.record_audio_chronometer_time;
      Chronometer recordAudioChronometerTime = rootView.findViewById(id);
      if (recordAudioChronometerTime == null) {
        break missingId;
      }

      id = R.id.recy_data;
      RecyclerView recyData = rootView.findViewById(id);
      if (recyData == null) {
        break missingId;
      }

      id = R.id.view;
      ShapeView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.waveLineView;
      WaveLineView waveLineView = rootView.findViewById(id);
      if (waveLineView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new RecordActivityAudioCreateBinding((LinearLayout) rootView, flContent, ivRecord,
          ivSave, ivShare, binding_llTitle, recordAudioChronometerTime, recyData, view,
          waveLineView);
    }
    // Reached only through a break, so id holds the missing view's ID. getResourceName renders it
    // as a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
