/*
 * Builds a ClipVideoScanAdapter from a fixed set of view ids, the same ids in the same order as
 * ClipVideoScanAdapter3; only the row layout comes from the caller.
 */
package com.mj.videoclip.video.adapter;

import android.content.Context;

import com.mj.videoclip.R;

/**
 * The fourth variant's row, laid out as the third's.
 */
public class ClipVideoScanAdapter4 extends ClipVideoScanAdapter {

    public ClipVideoScanAdapter4(int layoutResId, Context context, Listener listener) {
        // R.id.iv_favorite is passed both first and last; the ids are positional, so each must
        // match the parent's parameter in that place.
        super(layoutResId, context, R.id.iv_favorite,
                R.id.iv_more_h, R.id.tv_title, R.id.ll_more_h, R.id.rl_video, R.id.iv_del, R.id.ll_update_name, R.id.iv_encrypt, R.id.iv_favorite);
    }
}
