/*
 * Binds each VoiceBean to a row with its title and icon resource. Only the row at selectPosition
 * gets the selected background; every other row is cleared to transparent. The ll_audio container
 * is registered for child clicks.
 */
package com.ralrelix.yanlinrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.VoiceBean;

import java.util.List;

public class VoiceModelAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {

  /**
   * -1 selects no row.
   */
  int selectPosition = -1;

  public VoiceModelAdapter(List<VoiceBean> list) {
    super(R.layout.record_recy_voice_model, list);
  }

  public int getSelectPosition() {
    return selectPosition;
  }

  public void setSelectPosition(int selectPosition) {
    this.selectPosition = selectPosition;
    // A full refresh removes the highlight from the previously selected row.
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, VoiceBean item) {
    helper.setText(R.id.tv_name, item.title)
        .setImageResource(R.id.iv_logo, item.resId);

    // Both branches set the background, so a recycled row that was highlighted before is reset
    // when it shows another item.
    if (helper.getAdapterPosition() == selectPosition) {
      helper.setBackgroundRes(R.id.ll_audio, R.drawable.bg_audio_select);
    } else {
      helper.setBackgroundColor(R.id.ll_audio, mContext.getResources().getColor(R.color.transparent));
    }
    helper.addOnClickListener(R.id.ll_audio);
  }
}
