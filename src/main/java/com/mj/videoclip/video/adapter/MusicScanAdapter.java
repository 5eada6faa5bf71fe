/*
 * Binds each AudioBean to a list row through BaseQuickAdapter. convert fills the title and an info
 * line of artist plus a readable size, picks the star image from the favourite flag, and registers
 * the more and star views as child clicks, so the screen receives those taps through the adapter's
 * child-click handling.
 */
package com.mj.videoclip.video.adapter;

import android.content.Context;
import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.AudioBean;

/**
 * The songs of the music screen: title, artist and size, the favourite star and the more button.
 */
public class MusicScanAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    /**
     * Read by convert for Formatter's locale-aware size text; MusicScanAdapter3 reads it as well.
     */
    protected Context context;
    protected Listener listener;

    public interface Listener {
        void success();
    }

    public MusicScanAdapter(int layoutResId, Context context, Listener listener) {
        super(layoutResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        // formatFileSize turns the byte count into a unit string, and two spaces separate it from
        // the artist.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info, item.getArtist() + "  " + Formatter.formatFileSize(context, item.getFileSize()))
                .setImageResource(R.id.iv_favorite, item.isFavorite() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.iv_favorite);
    }
}
