/*
 * Holds typed references to the views of the record_activity_text_to_audio layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each child by id in a fixed order and builds the holder only when all eight are found. The first
 * absent id aborts with a NullPointerException that names that resource. The title child is
 * wrapped by RecordLayoutTitleBinding.bind, so its two inner views must also be present.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordActivityTextToAudioBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind fills it by casting the passed view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShiting;

  /**
   * Holds a nested holder over the ll_title view, not the view itself. Its own ivBack and tvTitle
   * are reached through it.
   */
  @NonNull
  public final RecordLayoutTitleBinding llTitle;

  @NonNull
  public final TextView tvFayinren;

  @NonNull
  public final TextView tvYusu;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private RecordActivityTextToAudioBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContent, @NonNull FrameLayout flContent,
      @NonNull ImageView ivCollection, @NonNull ImageView ivSave, @NonNull ImageView ivShiting,
      @NonNull RecordLayoutTitleBinding llTitle, @NonNull TextView tvFayinren,
      @NonNull TextView tvYusu) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.flContent = flContent;
    this.ivCollection = ivCollection;
    this.ivSave = ivSave;
    this.ivShiting = ivShiting;
    this.llTitle = llTitle;
    this.tvFayinren = tvFayinren;
    this.tvYusu = tvYusu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_activity_text_to_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordActivityTextToAudioBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Labelled block: any break jumps past the return to the error path, with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = rootView.findViewById(id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_shiting;
      ImageView ivShiting = rootView.findViewById(id);
      if (ivShiting == null) {
        break missingId;
      }

      id = R.id.ll_title;
      View llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }
      // Binding the title here means a title layout missing iv_back or tv_title throws from the
      // nested bind, with that inner id in the message, before tv_fayinren is checked.
      RecordLayoutTitleBinding binding_llTitle = RecordLayoutTitleBinding.bind(llTitle);

      id = R.id.tv_fayinren;
      TextView tvFayinren = rootView.findViewById(id);
      if (tvFayinren == null) {
        break missingId;
      }

      id = R.id.tv_yusu;
      TextView tvYusu = rootView.findViewById(id);
      if (tvYusu == null) {
        break missingId;
      }

      return new RecordActivityTextToAudioBinding((LinearLayout) rootView, etContent, flContent,
          ivCollection, ivSave, ivShiting, binding_llTitle, tvFayinren, tvYusu);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
