/*
 * Lists apps with their icon, name and formatted size, and lets the user tick each one. The tick
 * is written straight into the AppBean, so the checked state lives in the data list. The optional
 * listener is called after every tap so the host can recompute totals.
 */
package com.dordadex.clean.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.base.mclibrary.utils.currency.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordadex.clean.R;
import com.dordadex.clean.bean.AppBean;

import java.util.List;

public class ApplicationAdapter extends BaseQuickAdapter<AppBean, BaseViewHolder> {
    public ApplicationAdapter(List<AppBean> data) {
        super(R.layout.clean_recy_member_application, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppBean item) {
        helper.setImageDrawable(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_cache_size, FileUtils.FormetFileSize(item.getSize()));

        final CheckBox cbSelect = helper.getView(R.id.cb_select);
        // Rows are recycled, so the box is reset from the bean on every bind. Without this a row
        // would keep the previous item's tick.
        cbSelect.setChecked(item.isCheck);
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is updated before the listener runs, so a listener that scans the data
                // list sees the new state.
                item.setCheck(cbSelect.isChecked());
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onChange();
                }
            }
        });
    }

    /**
     * Null until set. Taps still update the bean without it.
     */
    onCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(ApplicationAdapter.onCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface onCheckChangeListener {
        void onChange();
    }
}
