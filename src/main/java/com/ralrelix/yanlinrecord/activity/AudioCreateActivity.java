/*
 * Records a voice clip through RecordingService, previews it through one of eight voice effects
 * and saves or shares the processed result. The record button toggles isRecording and starts or
 * stops the service, and each new recording deletes the previous raw file. Choosing an effect
 * plays the recording with that effect index on a background thread. Save and share first need
 * storage permission, then show a screen ad, then write the processed file on a worker thread.
 * They return to the UI thread to log it in the Download table and optionally share it. Volume
 * events arriving over EventBus drive the waveform view.
 */
package com.ralrelix.yanlinrecord.activity;

import static android.Manifest.permission.RECORD_AUDIO;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.DateUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demon.fmodsound.FmodSound;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.adapter.VoiceModelAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Download;
import com.ralrelix.yanlinrecord.bean.VoiceBean;
import com.ralrelix.yanlinrecord.bean.VolumeBean;
import com.ralrelix.yanlinrecord.databinding.RecordActivityAudioCreateBinding;
import com.ralrelix.yanlinrecord.record.RecordingService;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.utils.ShareUtil;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.app.LConstant;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.fmod.FMOD;

public class AudioCreateActivity extends BaseActivity<RecordActivityAudioCreateBinding> {
    /**
     * Toggled by the record button; saving and effect changes are refused while it is true.
     */
    private boolean isRecording = false;
    /**
     * Path of the raw .wav recording; null before the first recording and cleared by deleteRecord.
     */
    String filePath;
    String outFile;
    /**
     * Last service intent; onDestroy stops the service with it if the activity closes
     * mid-recording.
     */
    private Intent intent = null;
    VoiceModelAdapter adapter;
    /**
     * -1 means no first value of a volume pair is pending.
     */
    int volume=-1;

    @Override
    protected RecordActivityAudioCreateBinding getViewBinding() {
        return RecordActivityAudioCreateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // List order matters: the clicked position is passed to FmodSound as the effect index for
        // both preview and save, so reordering changes which effect each label triggers.
        List<VoiceBean> voiceBeans = new ArrayList<>();
        voiceBeans.add(new VoiceBean("原声", R.drawable.record_icon_yuansheng));
        voiceBeans.add(new VoiceBean("搞笑", R.drawable.record_icon_gaoxiao));
        voiceBeans.add(new VoiceBean("大叔", R.drawable.record_icon_dashu));
        voiceBeans.add(new VoiceBean("萝莉", R.drawable.record_icon_loli));
        voiceBeans.add(new VoiceBean("机器人", R.drawable.record_icon_jiqiren));
        voiceBeans.add(new VoiceBean("空灵", R.drawable.record_icon_konglin));
        voiceBeans.add(new VoiceBean("混合", R.drawable.record_icon_hunhe));
        voiceBeans.add(new VoiceBean("恐怖", R.drawable.record_icon_kongbu));
        adapter = new VoiceModelAdapter(voiceBeans);

        // FMOD must be initialised before any FmodSound call; the EventBus registration here is
        // paired with the unregister in onDestroy.
        FMOD.init(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void setListener() {
        // Four columns lay the eight effects out in two rows.
        binding.recyData.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recyData.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_audio) {
                    changeAudio(position);
                }
            }
        });

        binding.ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With permission the recording toggles at once; otherwise a dialog explains the
                // need and the toggle happens only after the request is granted.
                if (manager.checkPermission(RECORD_AUDIO)) {
                    isRecording = !isRecording;
                    onRecord(isRecording);
                }else {
                    new PromptThemeDialog(AudioCreateActivity.this,"录制音频需要录音权限，请同意授权.",new PromptThemeDialog.PromptClickSureListener() {
                        @Override
                        public void onSure() {
                            manager.workwithPermission(new String[]{RECORD_AUDIO}, new RuntimePermissionsManager.RequestCallback() {
                                @Override
                                public void requestSuccess() {
                                    isRecording = !isRecording;
                                    onRecord(isRecording);
                                }

                                @Override
                                public void requestFailed() {
                                    // On denial the manager's dialog is shown and the recording
                                    // state stays unchanged.
                                    manager.showDialog();
                                }
                            });
                        }

                        @Override
                        public void onClose() {

                        }
                    }).show();
                }
            }
        });

        binding.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveOrShare(1);
            }
        });

        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveOrShare(2);
            }
        });
    }

    /**
     * share 1 means save only and 2 means save then share; the permission flow mirrors the one for
     * recording.
     */
    private void SaveOrShare(int share) {
        if (manager.checkPermission(LConstant.getStorePermission())) {
            saveSound(share);
        }else {
            new PromptThemeDialog(this, "为了保存录音文件到本地存储，我们需要您的存储权限，请同意授权.", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    manager.workwithPermission(new String[]{LConstant.getStorePermission()}, new RuntimePermissionsManager.RequestCallback() {
                        @Override
                        public void requestSuccess() {
                            saveSound(share);
                        }

                        @Override
                        public void requestFailed() {
                            manager.showDialog();
                        }
                    });
                }

                @Override
                public void onClose() {

                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The waveform animation follows the activity lifecycle.
        binding.waveLineView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.waveLineView.onPause();
    }

    private void saveSound(int share) {
        // Guards run in order: a recording must exist, recording must have stopped, and an effect
        // must be chosen.
        if (TextUtils.isEmpty(filePath)) {
            toastMsg("请先录制声音");
            return;
        }
        if (isRecording) {
            toastMsg("请先结束录音");
            return;
        }

        // -1 means no effect chosen yet; changeAudio is the only place here that sets a selection,
        // and it requires a finished recording.
        if (adapter.getSelectPosition() == -1) {
            toastMsg("请选择语音包");
            return;
        }


        // Saving runs only inside the ad's success callback, and it proceeds whatever hadLoadFail
        // says.
        new Ad_Screen_Utils(AudioCreateActivity.this, true, new Ad_Screen_Utils.CQP() {
            @Override
            public void success(boolean hadLoadFail) {
                outFile = getOutFilePath(1);
                showLoading();
                // Processing runs on a worker thread; the listener posts its results with
                // runOnUiThread because they touch the loading view, toasts and the database.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Stops any preview before saving so playback and export don't run
                            // together.
                            if (FmodSound.INSTANCE.isPlaying()) {
                                FmodSound.INSTANCE.stopPlay();
                            }
                            // The effect index is read at this moment from the adapter's
                            // selection.
                            FmodSound.INSTANCE.saveSoundAsync(filePath, adapter.getSelectPosition(), outFile, new FmodSound.ISaveSoundListener() {
                                @Override
                                public void onFinish(@NonNull String msg, @NonNull String path, int type) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            // The path reported by the listener is stored, not
                                            // outFile.
                                            intoDB(path);
                                            toastMsg("已保存至" + path);
                                            if (share == 2) {
                                                ShareUtil.shareFile(AudioCreateActivity.this, path, "audio/*");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(@NonNull String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            toastMsg("保存失败，请重试" + msg);
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                thread.start();
            }
        });


    }

    private void intoDB(String path) {
        Download download = new Download();
        download.setUrl(path);
        // Time is stored in seconds: 1234567 ms becomes 1234, and the int cast feeds it to
        // DateUtils for the title.
        download.setTime(System.currentTimeMillis() / 1000);
        download.setTitle("自制语音" + "-" + DateUtils.getTime((int) download.getTime()) + ".mp3");
        DBManager.get()
                .getDownloadDao()
                .insert(download);
    }

    /**
     * Uses the same guards as saving; the selection is set before playback so a later save uses
     * the effect last heard.
     */
    private void changeAudio(int position) {
        if (TextUtils.isEmpty(filePath)) {
            toastMsg("请先录制声音");
            return;
        }
        if (isRecording) {
            toastMsg("请先结束录音");
            return;
        }
        adapter.setSelectPosition(position);
        // Playback runs off the main thread, and any current preview is stopped first so only one
        // plays.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (FmodSound.INSTANCE.isPlaying()) {
                        FmodSound.INSTANCE.stopPlay();
                    }
                    FmodSound.INSTANCE.playSound(filePath, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText(R.string.record_make);
        // The feed ad goes into flContent under the tag "record_audio_create", which onDestroy
        // cancels.
        new Ad_Feed_Utils().show_ad(AudioCreateActivity.this, binding.flContent, "record_audio_create", 26, new Ad_Feed_Utils.Listener() {
            @Override
            public void success(TTFeedAd ad) {

            }
        });
    }

    private void onRecord(boolean start) {
        // A fresh intent is also used for stopping; stopService matches by component, so it stops
        // the service that the earlier intent started.
        intent = new Intent(this, RecordingService.class);
        if (start) {
            // Removes the previous raw file before a new path is created, so only the latest
            // recording is kept.
            deleteRecord();
            binding.waveLineView.setVisibility(View.VISIBLE);
            binding.waveLineView.startAnim();
            filePath = getRecordFilePath(1);
            intent.putExtra("FilePath", filePath);
            // 录制文件类型，1 对应 .wav
            intent.putExtra("Type", 1);
            binding.ivRecord.setImageResource(R.drawable.record_icon_luyin_end);
            toastMsg("开始录音...");
            // Resetting the base to now makes the chronometer count from zero.
            binding.recordAudioChronometerTime.setBase(SystemClock.elapsedRealtime());
            binding.recordAudioChronometerTime.start();
            startService(intent);
        } else {
            binding.ivRecord.setImageResource(R.drawable.record_icon_luyin_start);
            binding.waveLineView.stopAnim();
            binding.waveLineView.setVisibility(View.INVISIBLE);
            toastMsg("录音结束");
            binding.recordAudioChronometerTime.stop();
            stopService(intent);


        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveVolume(VolumeBean bean) {
        // Volume events are handled in pairs: the first value is stored, and the second is added
        // to it and the pair resets. For example, 4 then 7 gives 11, and 110 > 100, so the view
        // gets 100. Below that threshold the view is given the sum times ten.
        if(volume!=-1)
        {
            volume+=bean.num;
            binding.waveLineView.setVolume(volume*10>100?100:volume*10);
            volume=-1;
        }else {
            volume=bean.num;
        }

    }


    /**
     * @return 录制的文件路径
     */
    private String getRecordFilePath(int type) {
        String extension;
        if (type == 1) {
            extension = ".wav";
        } else if (type == 2) {
            extension = ".pcm";
        } else {
            extension = ".amr";
        }
        File fileDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsoluteFile() + "/Record");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, System.currentTimeMillis() + extension);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * @return 变声后输出的文件路径
     */
    private String getOutFilePath(int type) {
        String extension = "";
        if (type == 1) {
            extension = ".wav";
        } else if (type == 2) {
            extension = ".pcm";
        } else {
            extension = ".amr";
        }
        File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/变音器/Record/");

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, System.currentTimeMillis() + extension);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * 删除录音
     */
    private void deleteRecord() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the feed ad by tag, stops the service if one was ever started, unregisters from
        // EventBus and releases the waveform view.
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("record_audio_create");
        if (intent != null) {
            stopService(intent);
        }
        EventBus.getDefault().unregister(this);
        binding.waveLineView.release();
    }
}
