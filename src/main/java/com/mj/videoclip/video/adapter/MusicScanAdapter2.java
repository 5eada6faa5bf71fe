package com.mj.videoclip.video.adapter;

import android.content.Context;

/**
 * The songs of the second local music screen, bound as in {@link MusicScanAdapter}.
 */
public class MusicScanAdapter2 extends MusicScanAdapter {

    /**
     * This adds nothing to MusicScanAdapter. CustomAudioPwMore takes this type, so keep it.
     */
    public MusicScanAdapter2(int layoutResId, Context context, Listener listener) {
        super(layoutResId, context, listener);
    }
}
