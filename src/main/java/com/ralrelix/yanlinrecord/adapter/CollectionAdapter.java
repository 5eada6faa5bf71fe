/*
 * Binds each Collection item into a row that shows its title, and shows the pause icon instead of
 * the play icon only on the row whose adapter position equals playPosition. Taps on the play and
 * download views reach the host as child clicks.
 */
package com.ralrelix.yanlinrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Collection;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<Collection, BaseViewHolder> {

  /**
   * Adapter position of the playing row; -1 matches no row, so every row shows the play icon.
   */
  int playPosition = -1;

  public CollectionAdapter(List<Collection> list) {
    super(R.layout.record_recy_collection, list);
  }

  public int getPlayPosition() {
    return playPosition;
  }

  public void setPlayPosition(int playPosition) {
    this.playPosition = playPosition;
    // A full refresh is needed because two rows change: the previously playing row goes back to
    // play and the new one switches to pause.
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, Collection item) {
    helper.setText(R.id.tv_title, item.getTitle());
    helper.addOnClickListener(R.id.iv_play)
        .addOnClickListener(R.id.iv_download);

    helper.setImageResource(R.id.iv_play, playPosition == helper.getAdapterPosition() ?
        R.drawable.record_icon_collection_pause : R.drawable.record_icon_collection_play);
  }
}
