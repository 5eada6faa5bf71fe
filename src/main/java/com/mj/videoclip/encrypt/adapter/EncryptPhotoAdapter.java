/*
 * Binds one PhotoBean to a row: its name, the picture that Glide loads from the file at its path,
 * and the export button. The button is registered as a child click, so the screen's child click
 * listener gets the tap and the row position.
 */
package com.mj.videoclip.encrypt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.bean.PhotoBean;

import java.io.File;

/**
 * A row of the vault's photo tab: the picture, its name and the export button.
 */
public class EncryptPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public EncryptPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.addOnClickListener(R.id.tv_export);
        ImageView ivImg = helper.getView(R.id.iv_img);
        Glide.with(mContext).load(new File(item.getPath())).into(ivImg);
    }
}
