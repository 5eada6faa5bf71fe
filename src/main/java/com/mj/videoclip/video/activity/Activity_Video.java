/*
 * Plays one video in a VideoView and steps through the shared list Constant.videoInfolist.
 * initData takes the list, the start position and the first path and title from the intent, then
 * calls play. play sets the title and path, starts playback and sets the button to its pause
 * label. The play button toggles by asking the view whether it is playing, and completion sets the
 * label back.
 */
package com.mj.videoclip.video.activity;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.List;

/**
 * Plays "file_path" under the title "file_name"; previous and next move through
 * Constant.videoInfolist from "position".
 */
public class Activity_Video extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    VideoView videoView;
    TextView tvPlay;
    /**
     * This is the same list object as Constant.videoInfolist, not a copy, so changes made to it
     * elsewhere show up here.
     */
    private List<VideoInfo> videoInfoList;
    private int position;

    @Override
    protected int intiLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        videoView = findViewById(R.id.video_view);
        tvPlay = findViewById(R.id.tv_play);
        tvPlay.setOnClickListener(this);
        findViewById(R.id.tv_previous).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting the label makes the next tap on the play button call start again.
                tvPlay.setText("播放");
            }
        });
    }

    @Override
    protected void initData() {
        videoInfoList = Constant.videoInfolist;
        // A missing extra gives position 0. The first video comes from the path extras rather than
        // from the list, so previous and next count from this position whatever was played first.
        position = getIntent().getIntExtra("position", 0);
        play(getIntent().getStringExtra("file_path"), getIntent().getStringExtra("file_name"));
    }

    private void play(String path, String name) {
        tvTitle.setText(name);
        videoView.setVideoPath(path);
        videoView.start();
        tvPlay.setText("暂停");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_play) {
            if (videoView.isPlaying()) {
                videoView.pause();
                tvPlay.setText("播放");
            } else {
                videoView.start();
                tvPlay.setText("暂停");
            }
        } else if (id == R.id.tv_previous) {
            // Stops at index 0, and also when there is no list; in both cases it shows a toast
            // instead.
            if (videoInfoList != null && position > 0) {
                position--;
                play(videoInfoList.get(position).getPath(), videoInfoList.get(position).getDisplayName());
            } else {
                Toa.to_msg("已经是第一个视频", this);
            }
        } else if (id == R.id.tv_next) {
            // For a list of 3, next moves only from positions 0 and 1; at 2, or with an empty list
            // where size() - 1 is -1, it shows a toast.
            if (videoInfoList != null && position < videoInfoList.size() - 1) {
                position++;
                play(videoInfoList.get(position).getPath(), videoInfoList.get(position).getDisplayName());
            } else {
                Toa.to_msg("已经是最后一个视频", this);
            }
        }
    }
}
