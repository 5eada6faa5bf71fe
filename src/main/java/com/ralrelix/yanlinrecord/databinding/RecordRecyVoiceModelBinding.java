/*
 * Wraps the record_recy_voice_model layout: inflate builds the tree, and bind looks up an
 * ImageView, a LinearLayout and a TextView by id, storing them with the LinearLayout root in final
 * fields so a holder always has all three.
 */
package com.ralrelix.yanlinrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrelix.yanlinrecord.R;

public final class RecordRecyVoiceModelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llAudio;

    @NonNull
    public final TextView tvName;

    private RecordRecyVoiceModelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
            @NonNull LinearLayout llAudio, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llAudio = llAudio;
        this.tvName = tvName;
    }

    /**
     * getRoot returns LinearLayout rather than View, narrowing the ViewBinding contract so callers
     * need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordRecyVoiceModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordRecyVoiceModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; nothing is added to it unless attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.record_recy_voice_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordRecyVoiceModelBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // The order is iv_logo, ll_audio, tv_name; a layout with only iv_logo breaks at the second
        // check, so the message names ll_audio, not tv_name.
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ll_audio;
            LinearLayout llAudio = (LinearLayout) rootView.findViewById(id);
            if (llAudio == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new RecordRecyVoiceModelBinding((LinearLayout) rootView, ivLogo, llAudio, tvName);
        }
        // The failure is a NullPointerException whose message ends in the resource name of the
        // first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
