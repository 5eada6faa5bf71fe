/*
 * initView fixes the speaker list and the speed labels, and setListener wires the buttons, each of
 * which first refuses empty text. getAudioUrl builds the synthesis URL from the encoded text, the
 * speed and the chosen speaker's tag. play and saveAudio both fetch an access token asynchronously
 * and append it; then, on the UI thread, play streams the audio through one MediaPlayer, while
 * saveAudio downloads it into Downloads/变音器/text and records a Download row. Collecting stores the
 * URL without a token. The speaker position comes back from InformantActivity, and the player and
 * the feed ad are released in onDestroy.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.base.mclibrary.dialog.BottomSelectDialog;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.utils.okHttp.DownloadUtil;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Collection;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.Text2AudioBean;
import com.ralrelix.yanlinrecord.databinding.RecordActivityTextToAudioBinding;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.http.Constant;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.app.LConstant;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the typed text into speech through the speech service: a speaker and a speed are chosen,
 * then the text is played, collected, or saved as an mp3 into the shared Downloads folder.
 */
public class TextToAudioActivity extends BaseActivity<RecordActivityTextToAudioBinding> {
    /**
     * onActivityResult matches this request code to pick out the speaker picker's answer.
     */
    private static final int REQUEST_INFORMANT = 1;
    List<Text2AudioBean> audioList;
    /**
     * Position of the chosen speaker in audioList, the form InformantActivity answers in.
     */
    int position = 0;
    List<String> speedList;
    /**
     * speeds[i] is the spd value for speedList[i]: 慢速 gives 2, 正常 gives 5 and 快速 gives 8. speed
     * starts at 5 to match 正常.
     */
    int[] speeds = {2, 5, 8};
    int speed = 5;
    /**
     * play releases the previous player before making another, and onDestroy releases the last
     * one.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected RecordActivityTextToAudioBinding getViewBinding() {
        return RecordActivityTextToAudioBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The same voices in the same order as InformantActivity, so its returned position maps
        // to the voice id here.
        audioList = new ArrayList<>();
        audioList.add(new Text2AudioBean(1, "0", "度小美"));
        audioList.add(new Text2AudioBean(1, "1", "度小宇"));
        audioList.add(new Text2AudioBean(1, "3", "度逍遥"));
        audioList.add(new Text2AudioBean(1, "4", "度丫丫"));
        speedList = new ArrayList<>();
        speedList.add("慢速");
        speedList.add("正常");
        speedList.add("快速");
    }

    @Override
    public void setListener() {
        //返回
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvFayinren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position is sent so the picker can show it; the answer arrives in
                // onActivityResult.
                startActivityForResult(new Intent(TextToAudioActivity.this, InformantActivity.class).putExtra("position", position), REQUEST_INFORMANT);
            }
        });
        binding.tvYusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSelectDialog(TextToAudioActivity.this, speedList, new BottomSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int pos) {
                        // pos indexes both lists in step; for example, pos 2 sets speed 8 and the
                        // label 快速.
                        speed = speeds[pos];
                        binding.tvYusu.setText(speedList.get(pos));
                    }
                }).show();
            }
        });
        binding.ivShiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkText()) {
                    // The URL is built now, so text or settings changed while the token loads do
                    // not affect this playback.
                    play(getAudioUrl());
                }
            }
        });
        binding.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkText()) {
                    Collection collection = new Collection();
                    collection.setTitle(binding.etContent.getText().toString());
                    // Kept without the token; the collection screen appends a fresh one.
                    collection.setUrl(getAudioUrl());
                    // Seconds, not milliseconds.
                    collection.setTime(System.currentTimeMillis() / 1000);
                    DBManager.get().getCollectionDao().insert(collection);
                    toastMsg("收藏成功");
                }
            }
        });
        binding.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkText()) {
                    download(getAudioUrl());
                }
            }
        });
    }

    /**
     * Shows the prompt toast and returns false for empty or blank text; the play, collect and save
     * buttons all call it first.
     */
    private boolean checkText() {
        // trim is used only for this check: text made only of spaces is refused, but accepted text
        // is sent untrimmed.
        if (TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
            toastMsg("请输入要转换的文字");
            return false;
        }
        return true;
    }

    /**
     * The synthesis address for the text, speaker and speed, without the token.
     */
    private String getAudioUrl() {
        String text;
        try {
            // Encodes as UTF-8 so spaces, & and Chinese characters survive in the query, for
            // example "a b" becomes a+b. Every Java platform supports UTF-8, so the catch only
            // satisfies the checked exception.
            text = URLEncoder.encode(binding.etContent.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = binding.etContent.getText().toString();
        }
        // cuid carries the package name and per carries the chosen speaker's tag; with speed 5 the
        // URL ends in "&ctp=1&spd=5&per=" followed by that tag.
        return Constant.getServerUrl(Constant.KEY_BAIDU_TTS_URL, Constant.DEFAULT_BAIDU_TTS_URL)
                + "text2audio?tex=" + text + "&lan=zh&cuid=" + getPackageName() + "&ctp=1&spd=" + speed
                + "&per=" + audioList.get(position).userTag;
    }

    private void play(String url) {
        // The old player is released before the token request, so the old playback stops at once,
        // even if the new one never starts.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // next switches to the UI thread before it touches mediaPlayer.
        App.getApp().getBaiduAccessToken(new ResultCallBack() {
            @Override
            public void next(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer = new MediaPlayer();
                        try {
                            // The token is appended here only and never stored with the URL.
                            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(url + "&tok=" + token));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A bad source leaves a new, unprepared player in mediaPlayer; the
                            // next play or onDestroy releases it.
                            return;
                        }
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // prepareAsync returns at once, and playback begins in onPrepared once the
                        // stream is ready.
                        mediaPlayer.prepareAsync();
                    }
                });
            }
        });
    }

    //下载音频
    private void download(String url) {
        // If the storage permission is already held, it saves at once; otherwise it explains first
        // and asks only after the user agrees in the prompt.
        if (manager.checkPermission(LConstant.getStorePermission())) {
            saveAudio(url);
        } else {
            new PromptThemeDialog(this, "为了保存录音文件到本地存储，我们需要您的存储权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    manager.workwithPermission(new String[]{LConstant.getStorePermission()}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            saveAudio(url);
                        }

                        @Override
                        public void requestFailed() {
                            // If the user refuses, showDialog is called and the save is dropped;
                            // the user must tap save again.
                            manager.showDialog();
                        }
                    });
                }

                // Closing the prompt drops the save without asking.
                @Override
                public void onClose() {

                }
            }).show();
        }
    }

    private void saveAudio(String url) {
        App.getApp().getBaiduAccessToken(new ResultCallBack() {
            @Override
            public void next(String token) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Loading shows before the download; both success and failure dismiss it.
                        showLoading();
                        // The file is named with the current milliseconds plus .mp3, inside the
                        // folder from getOutFilePath.
                        DownloadUtil.get().download(url + "&tok=" + token, getOutFilePath(), System.currentTimeMillis() + ".mp3", "-1", new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String did, String path) {
                                dismissLoading();
                                toastMsg("文件下载成功" + path);
                                // The saved local path, not the remote URL, goes into the Download
                                // row.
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
        download.setTime(System.currentTimeMillis() / 1000);
        // The seconds value is narrowed to int for DateUtils.getTime, which holds while it stays
        // below Integer.MAX_VALUE (2147483647).
        download.setTitle("文字转语音-" + DateUtils.getTime((int) download.getTime()) + ".mp3");
        DBManager.get().getDownloadDao().insert(download);
    }

    private String getOutFilePath() {
        // mkdirs also creates any missing parent folders under the shared Downloads directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/变音器/" + "text/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a null data, keeps the current speaker.
        if (requestCode == REQUEST_INFORMANT && resultCode == RESULT_OK && data != null) {
            // A missing extra falls back to the current position; the value must index audioList,
            // or get throws.
            position = data.getIntExtra("position", position);
            binding.tvFayinren.setText(audioList.get(position).userName);
        }
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("文字转语音");
        //信息流广告
        new Ad_Feed_Utils().show_ad(this, binding.flContent, "record_text_to_audio", 0, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd ad) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag that setOthers used.
        Ad_Feed_Utils.cancelTag("record_text_to_audio");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
