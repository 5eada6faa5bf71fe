/*
 * Holds typed references to the seven children of the record_fragment_audio layout, rooted in a
 * LinearLayout. inflate builds the tree, optionally adds it to a parent, and defers to bind. bind
 * walks seven ids from fl_content to view_space, keeping the id of the current lookup so that a
 * failure can be named. The holder is produced only after all seven lookups succeed, so every
 * public field is non-null.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordFragmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAudioChange;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivText2audio;

  /**
   * Declared as plain View, so view_space may be any widget type in the layout.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Arguments are passed positionally from bind, and five of them share the ImageView type.
   * Reordering parameters without matching the call would silently swap image views rather than
   * fail to compile.
   */
  private RecordFragmentAudioBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivAudioChange, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollection, @NonNull ImageView ivDownload,
      @NonNull ImageView ivText2audio, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAudioChange = ivAudioChange;
    this.ivBack = ivBack;
    this.ivCollection = ivCollection;
    this.ivDownload = ivDownload;
    this.ivText2audio = ivText2audio;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the View returned is the layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.record_fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentAudioBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // findViewById searches rootView and its descendants, so each id may sit at any depth. The
    // first null ends the block.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_audio_change;
      ImageView ivAudioChange = rootView.findViewById(id);
      if (ivAudioChange == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView ivCollection = rootView.findViewById(id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_text2audio;
      ImageView ivText2audio = rootView.findViewById(id);
      if (ivText2audio == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      return new RecordFragmentAudioBinding((LinearLayout) rootView, flContent, ivAudioChange,
          ivBack, ivCollection, ivDownload, ivText2audio, viewSpace);
    }
    // For example, if iv_download is absent, id still holds it after the first four lookups
    // succeed, and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
