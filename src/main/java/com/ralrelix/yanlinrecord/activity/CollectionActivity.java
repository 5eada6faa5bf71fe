/*
 * Shows the saved text-to-speech favourites, newest first, and lets each row be played or saved to
 * storage. Both playing and saving first fetch a token through App and append it to the stored URL
 * as "&tok=". The token callback's work is moved onto the UI thread before the player or views are
 * touched. A saved file is also recorded as a Download row, which is where DownloadActivity reads
 * its list from. The one MediaPlayer field is replaced on each new track and is released in
 * onDestroy.
 */
package com.ralrelix.yanlinrecord.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.utils.okHttp.DownloadUtil;
import com.base.mclibrary.views.EmptyView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.CollectionAdapter;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCollectionBinding;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.storage.db.greendao.CollectionDao;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.app.LConstant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<RecordActivityCollectionBinding> {
    /**
     * Filled once in initView from the collection table, ordered by Time descending. It is then
     * handed to the adapter, so it is not reloaded while the screen is open.
     */
    List<Collection> list = new ArrayList<>();
    CollectionAdapter adapter = null;
    /**
     * Created in initView so that changePlay can always release a non-null player. It is set to
     * null only after onDestroy has released it.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected RecordActivityCollectionBinding getViewBinding() {
        return RecordActivityCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The list is read once, so a favourite added elsewhere appears only when this screen is
        // opened again.
        list = DBManager.get().getCollectionDao().queryBuilder().orderDesc(CollectionDao.Properties.Time).list();
        adapter = new CollectionAdapter(list);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setListener() {
        // The adapter must already exist at this point, so initView has to run before this method.
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);
        EmptyView noDataView = new EmptyView(this);
        noDataView.setEmptyText("暂无收藏，请前往文字转语音添加");
        adapter.setEmptyView(noDataView);

        // Only iv_play and iv_download have handlers. A tap on any other child view is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_play) {
                    changePlay(position);
                } else if (viewId == R.id.iv_download) {
                    // The outer adapter field is used for the lookup because the parameter named
                    // adapter is the raw BaseQuickAdapter.
                    download(CollectionActivity.this.adapter.getItem(position).getUrl());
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

    //下载音频
    private void download(String url) {
        // With the storage permission granted, the download starts at once. Otherwise an
        // explanation dialog is shown, and only its confirm button triggers the runtime request.
        if (manager.checkPermission(LConstant.getStorePermission())) {
            saveAudio(url);
        } else {
            PromptThemeDialog mPrompt = new PromptThemeDialog(this, "为了保存录音文件到本地存储，我们需要您的存储权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    manager.workwithPermission(new String[]{LConstant.getStorePermission()}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            saveAudio(url);
                        }

                        @Override
                        public void requestFailed() {
                            // On refusal, no download happens and only the inherited manager's
                            // dialog is shown.
                            manager.showDialog();
                        }
                    });
                }

                @Override
                public void onClose() {


                }
            });
            mPrompt.show();
        }
    }

    /**
     * Nothing is downloaded until the token callback fires. If next is never called, the loading
     * indicator is never shown.
     */
    private void saveAudio(String url) {
        App.getApp().getBaiduAccessToken(new ResultCallBack() {
            @Override
            public void next(String token) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showLoading();
                        // The request URL is the stored URL plus "&tok=" and the token, so the
                        // stored URL is expected to already carry a query string. The file name is
                        // the current time in milliseconds plus ".mp3", so two saves never share a
                        // name unless they start in the same millisecond.
                        DownloadUtil.get().download(url + "&tok=" + token, getOutFilePath(), System.currentTimeMillis() + ".mp3", "-1", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String did, String path) {
                                dismissLoading();
                                toastMsg("文件下载成功" + path);
                                // The full local path is stored, not the remote URL, so
                                // DownloadActivity can play, rename and delete the file directly.
                                addDownload(path);
                            }

                            @Override
                            public void onDownloading(String did, int progress) {

                            }

                            @Override
                            public void onDownloadFailed(String did) {
                                dismissLoading();
                                toastMsg("文件下载失败,请重试");
                            }
                        });
                    }
                });
            }
        });
    }

    private void addDownload(String url) {
        Download download = new Download();
        download.setUrl(url);
        // The time is stored in seconds, then cast to int for the title. For example,
        // 1700000000000 ms becomes 1700000000, which still fits in an int.
        download.setTime(System.currentTimeMillis() / 1000);
        download.setTitle("文字转语音-" + DateUtils.getTime((int) download.getTime()) + ".mp3");
        DBManager.get().getDownloadDao().insert(download);
    }


    private String getOutFilePath() {
        // All saves go to the public Downloads folder under a fixed subfolder and a "text" folder.
        // The whole path is created on first use.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/变音器/" + "text/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The adapter's play position acts as a toggle. With play position 2, tapping row 2 stops
     * playback and clears it to -1, while tapping row 3 switches tracks.
     */
    private void changePlay(int position) {
        if (position == adapter.getPlayPosition()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            adapter.setPlayPosition(-1);
        } else {
            // The current track is stopped right away, before the token request, so it goes silent
            // even while the new track waits for the token.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The URL is read from the adapter at callback time, after the token arrives, not at
            // tap time.
            App.getApp().getBaiduAccessToken(new ResultCallBack() {
                @Override
                public void next(String token) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh player per track avoids reusing one after stop(), which
                            // would need prepare again before start; the old one is released.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(CollectionActivity.this.adapter.getItem(position).getUrl() + "&tok=" + token));
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            // The row is marked playing before preparation finishes, so it shows
                            // as active even while buffering.
                            adapter.setPlayPosition(position);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Completion can fire after the screen is gone, so the adapter
                                    // is left alone once the activity is destroyed.
                                    if (!isDestroyed()) {
                                        adapter.setPlayPosition(-1);
                                    }
                                }
                            });
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Starts the player that finished preparing, not the field,
                                    // which may already point at a newer player.
                                    mediaPlayer.start();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setOthers() {
        // The feed ad tag "record_collection" must match the tag cancelled in onDestroy.
        binding.llTitle.tvTitle.setText("我的收藏");
        //信息流广告
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_collection", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd ad) {
            }
        });

        // Both ad callbacks are left empty, so a loaded ad changes nothing else on this screen.
        new Ad_Screen_Utils(this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean isType) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels the feed ad request started with the same tag in setOthers.
        Ad_Feed_Utils.cancelTag("record_collection");
        // The null check covers a second teardown. After release the field is nulled, so the
        // player is not released twice.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
