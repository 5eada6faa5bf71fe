package com.mj.videoclip.video.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.VideoInfo;

/**
 * A row of the local video list: thumbnail (tap to play), name, size and duration, the favourite
 * button, and the options panel that shows while the row's isOnClick() is set. The variants differ
 * in their row layout and in the child views they hand to the screen's child click listener.
 */
public class ClipVideoScanAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    private final Context context;
    private final int favoriteId;
    private final int[] childIds;

    /** The screen's answer when the list is to go back to its top. */
    public interface Listener {
        void success();
    }

    public ClipVideoScanAdapter(int layoutResId, Context context, Listener listener) {
        // ll_favorite is both the favourite button and one of the child ids, so its taps also
        // reach the screen.
        this(layoutResId, context, R.id.ll_favorite, R.id.iv_more_h, R.id.tv_title, R.id.ll_more_h, R.id.rl_video,
                R.id.ll_del, R.id.ll_update_name, R.id.ll_encrypt, R.id.ll_favorite);
    }

    protected ClipVideoScanAdapter(int layoutResId, Context context, int favoriteId, int... childIds) {
        super(layoutResId);
        this.context = context;
        this.favoriteId = favoriteId;
        this.childIds = childIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        // Registered on every bind because rows are recycled.
        for (int id : childIds) {
            helper.addOnClickListener(id);
        }
        helper.setText(R.id.tv_title, item.getDisplayName())
                .setText(R.id.tv_info, formatSize(item.getSize()))
                .setText(R.id.tv_duration, formatDuration(item.getDuration()))
                .setText(favoriteId, item.isFavorite() ? "已收藏" : "收藏")
                .setGone(R.id.ll_more, item.isOnClick());
        // The selected state drives the button's look together with its text.
        helper.getView(favoriteId).setSelected(item.isFavorite());
        // Prefers the stored thumbnail. Otherwise Glide takes a frame from the video file itself.
        Glide.with(context).load(item.getThumbPath() != null ? item.getThumbPath() : item.getPath())
                .into((ImageView) helper.getView(R.id.iv_video));
    }

    /** Bytes as "12.3MB"; "" when not a number. */
    private static String formatSize(String size) {
        try {
            // 1048576 is 1024 x 1024, so "5242880" gives "5.0MB". The decimal mark follows the
            // default locale.
            return String.format("%.1fMB", Long.parseLong(size) / 1048576f);
        } catch (Exception e) {
            // A null or non-numeric size throws NumberFormatException and lands here.
            return "";
        }
    }

    /** Milliseconds as "m:ss"; "" when not a number. */
    private static String formatDuration(String duration) {
        try {
            // "125000" gives 125 s, shown as "2:05". Minutes are not capped, so "3725000" shows
            // "62:05".
            long s = Long.parseLong(duration) / 1000;
            return String.format("%d:%02d", s / 60, s % 60);
        } catch (Exception e) {
            return "";
        }
    }
}
