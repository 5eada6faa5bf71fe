/*
 * Lists the audio files recorded in the download table, newest first. Each row can be played, have
 * its path shown, or be renamed, shared or deleted from a three-item selector. Rows hold local
 * file paths, so playback reads the file directly and needs no token. Rename and delete change the
 * file on disk together with its database row and the adapter, so all three stay in step. One
 * MediaPlayer field is swapped on each new track and released in onDestroy.
 */
package com.ralrelix.yanlinrecord.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptInputDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.dialog.SelectorDialog;
import com.base.mclibrary.utils.currency.FileUtils;
import com.base.mclibrary.views.EmptyView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.DownloadAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCollectionBinding;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.storage.db.greendao.DownloadDao;
import com.ralrelix.yanlinrecord.utils.ShareUtil;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reuses the collection screen's layout binding and fills it with download rows instead.
 */
public class DownloadActivity extends BaseActivity<RecordActivityCollectionBinding> {
    List<Download> list = new ArrayList<>();
    DownloadAdapter adapter = null;
    MediaPlayer mediaPlayer;

    @Override
    protected RecordActivityCollectionBinding getViewBinding() {
        return RecordActivityCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Read once, ordered by Time descending. A later save shows up only after the screen is
        // reopened.
        list = DBManager.get().getDownloadDao().queryBuilder().orderDesc(DownloadDao.Properties.Time).list();
        adapter = new DownloadAdapter(list);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);

        EmptyView noDataView = new EmptyView(this);
        noDataView.setEmptyText("暂无下载，请先进行变音或者文字转语音");
        adapter.setEmptyView(noDataView);
        // Three child views have handlers: iv_play, iv_local and iv_more. Taps on any other child
        // view are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_play) {
                    changePlay(position);
                } else if (viewId == R.id.iv_local) {
                    showLocal(position);
                } else if (viewId == R.id.iv_more) {
                    showSelect(position);
                }
            }
        });
        //返回
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The three listeners line up by index with the labels: rename, share, delete. The first
     * argument 3 gives the count.
     */
    private void showSelect(int position) {
        Download item = adapter.getItem(position);
        SelectorDialog selectorDialog = new SelectorDialog(DownloadActivity.this);
        selectorDialog.showSelectDialog(3, new String[]{"重命名", "分享", "删除"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The base name is the text before the first dot. For example, "a.mp3" gives "a",
                // and "a.b.mp3" also gives "a".
                String title = item.getTitle().split("\\.")[0];
                PromptInputDialog dialog = new PromptInputDialog(DownloadActivity.this, "请输入新的文件名", new PromptInputDialog.PromptClickSureListener() {
                    @Override
                    public void onSure(String content) {
                        // A dot is rejected so that the kept suffix stays the only extension.
                        if (content.contains(".")) {
                            toastMsg("文件名不合法，请重新输入");
                            return;
                        }
                        // The new name is the input plus the old title with the base name cut off.
                        // With title "a.mp3" and input "b", that is "b" plus ".mp3", giving
                        // "b.mp3". Every occurrence of the old title inside the path is then
                        // replaced with it.
                        String newUrl = item.getUrl().replace(item.getTitle(), content + item.getTitle().substring(title.length()));
                        File oldFile = new File(adapter.getItem(position).getUrl());
                        File newFile = new File(newUrl);
                        // The row is updated only when the file was renamed.
                        if (!oldFile.renameTo(newFile)) {
                            toastMsg("重命名失败");
                            return;
                        }
                        // The row's URL and title change only after the file has moved, so the
                        // database still points at a real file.
                        item.setUrl(newUrl);
                        item.setTitle(content + item.getTitle().substring(title.length()));
                        // The row is updated in place, so its id and time are kept.
                        DBManager.get().getDownloadDao().update(item);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onClose() {

                    }
                });
                dialog.show();
                dialog.setContent(title);
                selectorDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.shareFile(DownloadActivity.this, item.getUrl(), "audio/*");
                selectorDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PromptThemeDialog(DownloadActivity.this, "确认删除吗？", new PromptThemeDialog.PromptClickSureListener() {
                    @Override
                    public void onSure() {
                        // The file is deleted before its row. Both are removed without checking
                        // whether the file deletion succeeded.
                        FileUtils.deleteFile(new File(item.getUrl()));
                        DBManager.get().getDownloadDao().delete(item);
                        // The row is removed by its position at the time the selector was opened.
                        adapter.remove(position);
                        toastMsg("删除成功");
                    }

                    @Override
                    public void onClose() {

                    }
                }).show();
                selectorDialog.dismiss();
            }
        }});
    }

    private void showLocal(int position) {
        // The path is read from the activity's list, not from the adapter, so the row is looked up
        // by its position in that list.
        PromptThemeDialog mPrompt = new PromptThemeDialog(this, "本地路径" + list.get(position).getUrl(), new PromptThemeDialog.PromptClickSureListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onClose() {

            }
        });
        mPrompt.show();
    }

    /**
     * The same toggle as on the collection screen: tapping the playing row stops it and clears the
     * play position to -1, while any other row switches tracks.
     */
    private void changePlay(int position) {
        if (position == adapter.getPlayPosition()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            adapter.setPlayPosition(-1);
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                // The previous player is released even when it was not playing. This relies on the
                // field being non-null, which initView guarantees.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                // The stored value is a local file path, parsed as a Uri with no token added.
                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(DownloadActivity.this.adapter.getItem(position).getUrl()));
                // The highlight is set and the player prepared only when setDataSource succeeds.
                adapter.setPlayPosition(position);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (!isDestroyed()) {
                        adapter.setPlayPosition(-1);
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts the player that finished preparing, not the field, which may
                    // already point at a newer player.
                    mediaPlayer.start();
                }
            });
        }
    }


    @Override
    public void setOthers() {
        // The feed ad tag "record_download" must match the tag cancelled in onDestroy.
        binding.llTitle.tvTitle.setText("我的语音");
        //信息流广告
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_download", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd ad) {
            }
        });

        // Both ad callbacks are left empty, so ad results change nothing else on this screen.
        new Ad_Screen_Utils(this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean isType) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and nulled here, and the feed ad for this screen's tag is
        // cancelled.
        Ad_Feed_Utils.cancelTag("record_download");
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

}
