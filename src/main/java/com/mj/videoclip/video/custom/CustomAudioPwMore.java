/*
 * A focusable popup over pw_audio_more. It reports the tapped option to the Success callback as a
 * code, closing itself first. The favourite label is read from the song at position in the
 * adapter's data, so position must index that list when the popup is built.
 */
package com.mj.videoclip.video.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.adapter.MusicScanAdapter2;
import com.mj.videoclip.video.service.ServiceMusic;

/**
 * The more menu of a song: 1 play, 2 favourite (or remove the favourite), 4 delete.
 */
public class CustomAudioPwMore extends PopupWindow {

    public interface Success {
        void Success(int params);
    }

    public CustomAudioPwMore(Context context, MusicScanAdapter2 adapter, int position, ServiceMusic myService, final Success success) {
        // The final true makes the popup focusable; with the transparent background and
        // setOutsideTouchable, a tap outside or the back key dismisses it.
        super(LayoutInflater.from(context).inflate(R.layout.pw_audio_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        TextView tvFavorite = view.findViewById(R.id.tv_favorite);
        // The label says remove-favourite when the song is already a favourite; both labels send
        // code 2, so the receiver has to check the flag itself.
        tvFavorite.setText(adapter.getData().get(position).isFavorite() ? "取消收藏" : "收藏");
        view.findViewById(R.id.tv_play).setOnClickListener(click(success, 1));
        tvFavorite.setOnClickListener(click(success, 2));
        view.findViewById(R.id.tv_delete).setOnClickListener(click(success, 4));
    }

    /**
     * dismiss runs before the callback, so the callback can open another window or change the list
     * without this popup still on screen.
     */
    private View.OnClickListener click(final Success success, final int params) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                success.Success(params);
            }
        };
    }
}
