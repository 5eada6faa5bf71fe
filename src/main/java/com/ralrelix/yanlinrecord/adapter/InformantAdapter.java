/*
 * Lists each Text2AudioBean by userName with a used or unused status icon, drawing only the row at
 * position select as used. Taps on the status icon reach the host as child clicks, and the host
 * can then call setSelect.
 */
package com.ralrelix.yanlinrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Text2AudioBean;

import java.util.List;

public class InformantAdapter extends BaseQuickAdapter<Text2AudioBean, BaseViewHolder> {

  /**
   * Public, so callers can write it directly, but doing so skips the refresh that setSelect
   * performs.
   */
  public int select = -1;

  public InformantAdapter(List<Text2AudioBean> list) {
    super(R.layout.record_recy_informant, list);
  }

  public void setSelect(int select) {
    this.select = select;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, Text2AudioBean item) {

    helper.setText(R.id.tv_fayinren, item.userName)
        .setImageResource(R.id.iv_status, select == helper.getAdapterPosition() ?
            R.drawable.record_icon_yuyin_used : R.drawable.record_icon_yuyin_unuse);
    helper.addOnClickListener(R.id.iv_status);
  }
}
