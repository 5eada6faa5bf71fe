/*
 * Builds a ClipVideoScanAdapter whose favourite and delete ids name the ll_ containers, not the
 * image views that variants two to four pass.
 */
package com.mj.videoclip.video.adapter;

import android.content.Context;

import com.mj.videoclip.R;

/**
 * The fifth variant's row, laid out as the first's.
 */
public class ClipVideoScanAdapter5 extends ClipVideoScanAdapter {

    public ClipVideoScanAdapter5(int layoutResId, Context context, Listener listener) {
        // The ids come in a different order from the other variants; each must still fit the
        // parent's parameter at that position.
        super(layoutResId, context, R.id.ll_favorite,
                R.id.rl_video, R.id.ll_del, R.id.ll_update_name, R.id.ll_encrypt, R.id.ll_more_h, R.id.iv_more_h, R.id.tv_title, R.id.ll_favorite);
    }
}
