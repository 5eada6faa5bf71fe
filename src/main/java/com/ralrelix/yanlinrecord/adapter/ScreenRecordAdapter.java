/*
 * Shows each ScreenRecord as a row with a cover loaded by Glide from its file path, plus its
 * title, duration text, readable size and add time. The cover and more views are registered as
 * child clicks. Duration and size pass through the two formatting helpers below before they are
 * bound.
 */
package com.ralrelix.yanlinrecord.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.base.mclibrary.utils.currency.DateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.bean.ScreenRecord;

import java.io.File;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class ScreenRecordAdapter extends BaseQuickAdapter<ScreenRecord, BaseViewHolder> {

  public ScreenRecordAdapter(List<ScreenRecord> list) {
    super(R.layout.record_recy_screen_record, list);
  }

  @Override
  protected void convert(BaseViewHolder helper, ScreenRecord item) {

    // getPath is turned into a file Uri, so it is treated as a local filesystem path.
    Glide.with(mContext).load(Uri.fromFile(new File(item.getPath())))
        .into((ImageView) helper.getView(R.id.iv_cover));
    helper.setText(R.id.tv_title, item.getTitle())
        .setText(R.id.tv_duration, stringForTime(item.getDuration()))
        .setText(R.id.tv_size, formatFileSize(item.getSize()))
        .addOnClickListener(R.id.iv_cover)
        .addOnClickListener(R.id.iv_more)
    .setText(R.id.tv_time, DateUtils.getTime((int)(item.getAddTime()/1000)));
  }

  /**
   * Picks the largest 1024-based unit the size reaches and shows one decimal. For example, 500
   * stays "500 B" and 1536 becomes 1536/1024 = 1.5, shown as "1.5 KB". The format follows the
   * default locale.
   */
  private String formatFileSize(long fileSize) {
    String size;

    if (fileSize < 1024) {
      size = String.format("%d B", fileSize);
    } else if (fileSize < 1024 * 1024) {
      size = String.format("%.1f KB", (float) fileSize / 1024);
    } else if (fileSize < 1024 * 1024 * 1024) {
      size = String.format("%.1f MB", (float) fileSize / 1024 / 1024);
    } else {
      size = String.format("%.1f GB", (float) fileSize / 1024 / 1024 / 1024);
    }
    return size;
  }

  /**
   * Splits a count into hours, minutes and seconds, and adds the hour field only when there is at
   * least one full hour. For example, 3725 gives 1:02:05 and 125 gives 02:05.
   */
  public static String stringForTime(long totalSeconds) {
    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;

    StringBuilder mFormatBuilder = new StringBuilder();
    // A new Formatter on each call means this static method shares no state between callers.
    Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    if (hours > 0) {
      return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
  }
}
