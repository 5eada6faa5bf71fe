package com.mj.videoclip.video.adapter;

import android.content.Context;
import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.AudioBean;

/**
 * The songs of the third local music screen: no favourite star, only the more (delete) button.
 */
public class MusicScanAdapter3 extends MusicScanAdapter {

    public MusicScanAdapter3(int layoutResId, Context context, Listener listener) {
        super(layoutResId, context, listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        // No star is bound, so the layout needs no iv_favorite. Only iv_more forwards taps. Title
        // and info are built as in the parent.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info, item.getArtist() + "  " + Formatter.formatFileSize(context, item.getFileSize()))
                .addOnClickListener(R.id.iv_more);
    }
}
