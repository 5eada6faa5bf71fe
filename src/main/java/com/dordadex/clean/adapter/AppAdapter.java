/*
 * Binds each AppBean to one row of a RecyclerView, showing its icon and name. The base adapter
 * inflates the row layout and calls convert once for every row it binds.
 */
package com.dordadex.clean.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordadex.clean.R;
import com.dordadex.clean.bean.AppBean;

import java.util.List;

public class AppAdapter extends BaseQuickAdapter<AppBean, BaseViewHolder> {

    public AppAdapter(List<AppBean> data) {
        super(R.layout.clean_recy_member_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppBean item) {
        helper.setImageDrawable(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_name, item.getName());

    }
}
