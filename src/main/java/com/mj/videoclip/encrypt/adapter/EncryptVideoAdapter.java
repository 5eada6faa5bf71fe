package com.mj.videoclip.encrypt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.VideoInfo;

import java.io.File;

/**
 * A row of the vault's video tab: a frame of the video, its name and the export button.
 */
public class EncryptVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public EncryptVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        helper.setText(R.id.tv_name, item.getDisplayName());
        // The export button reaches the screen through the adapter's child click listener, as on
        // the photo tab.
        helper.addOnClickListener(R.id.tv_export);
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Given a video file, Glide decodes a single still frame instead of playing it.
        Glide.with(mContext).load(new File(item.getPath())).into(ivImg);
    }
}
