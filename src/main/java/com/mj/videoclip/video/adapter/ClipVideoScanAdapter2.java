package com.mj.videoclip.video.adapter;

import android.content.Context;

import com.mj.videoclip.R;

/**
 * The second variant's row: favourite and delete stay in the row, rename and encrypt are the options.
 */
public class ClipVideoScanAdapter2 extends ClipVideoScanAdapter {

    public ClipVideoScanAdapter2(int layoutResId, Context context, Listener listener) {
        // Arguments are positional. This row passes ll_encrypt for encrypt, where the third and
        // fourth variants pass iv_encrypt.
        super(layoutResId, context, R.id.iv_favorite,
                R.id.iv_more_h, R.id.tv_title, R.id.ll_more_h, R.id.rl_video, R.id.iv_del, R.id.ll_update_name, R.id.ll_encrypt, R.id.iv_favorite);
    }
}
