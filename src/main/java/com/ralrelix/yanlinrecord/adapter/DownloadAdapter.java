/*
 * Renders each Download as a titled row, marks the row at playPosition with the pause icon, and
 * registers the play, local and more views for child-click handling by the host.
 */
package com.ralrelix.yanlinrecord.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.Download;

import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<Download, BaseViewHolder> {

  /**
   * -1 means no row is playing; any other value is compared with each row's adapter position while
   * it binds.
   */
  int playPosition = -1;

  public DownloadAdapter(List<Download> list) {
    super(R.layout.record_recy_download, list);
  }

  public int getPlayPosition() {
    return playPosition;
  }

  public void setPlayPosition(int playPosition) {
    this.playPosition = playPosition;
    // Redraws every row so the old playing row loses its pause icon when another row takes it.
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, Download item) {
    helper.setText(R.id.tv_title, item.getTitle());
    helper.addOnClickListener(R.id.iv_play)
        .addOnClickListener(R.id.iv_local)
        .addOnClickListener(R.id.iv_more);

    helper.setImageResource(R.id.iv_play, playPosition == helper.getAdapterPosition() ?
        R.drawable.record_icon_collection_pause : R.drawable.record_icon_collection_play);
  }
}
