/*
 * Renders each FunctionBean as a row with its icon, name and description, plus a divider line
 * whose visibility depends on the row's position.
 */
package com.dordadex.clean.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordadex.clean.R;
import com.dordadex.clean.bean.FunctionBean;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public FunctionAdapter(List<FunctionBean> data) {
        super(R.layout.clean_recy_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        // setGone shows the divider only when its flag is true. With four items, rows 0 to 2 show
        // the line and row 3, the last, hides it.
        helper.setImageResource(R.id.iv_logo, item.icon)
                .setText(R.id.tv_function_name, item.functionName)
                .setText(R.id.tv_function_desc, item.functionDesc)
                .setGone(R.id.ve_line,helper.getAdapterPosition()!=mData.size()-1);

    }
}
