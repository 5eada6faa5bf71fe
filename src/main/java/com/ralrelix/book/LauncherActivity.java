/*
 * Builds a menu screen at runtime. initView inflates the layout and finds the container; setOthers
 * adds one button per entry, and each button starts a prebuilt Intent. addEntry adds into
 * llEntries, so initView must have run before setOthers.
 */
package com.ralrelix.book;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mj.videoclip.video.activity.Activity_MusicScan;
import com.mj.videoclip.video.activity.Activity_MusicScan2;
import com.mj.videoclip.video.activity.Activity_MusicScan3;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn2;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn3;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn4;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn5;
import com.ralrelix.book.appbase.BaseActivity;

/**
 * The program's start: one entry for each component's entry screen.
 */
public class LauncherActivity extends BaseActivity {
    private LinearLayout llEntries;

    @Override
    public void initView() {
        setContentView(R.layout.activity_launcher);
        llEntries = findViewById(R.id.ll_entries);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void setOthers() {
        addEntry("手机清理", new Intent(this, com.dordadex.clean.activity.MainActivity.class));
        // Opens the same screen as the entry above, with an "index" extra of 1 added.
        addEntry("文件管理", new Intent(this, com.dordadex.clean.activity.MainActivity.class).putExtra("index", 1));
        addEntry("变声录屏", new Intent(this, com.ralrelix.yanlinrecord.activity.SplashActivity.class));
        addEntry("本地视频 1", new Intent(this, Clip_A_VideoSacn.class));
        addEntry("本地视频 2", new Intent(this, Clip_A_VideoSacn2.class));
        addEntry("本地视频 3", new Intent(this, Clip_A_VideoSacn3.class));
        addEntry("本地视频 4", new Intent(this, Clip_A_VideoSacn4.class));
        addEntry("本地视频 5", new Intent(this, Clip_A_VideoSacn5.class));
        // An implicit intent whose action is the package name plus ".wy.encrypt". It resolves only
        // if some activity declares that action; startActivity throws ActivityNotFoundException
        // when none does.
        addEntry("加密文件", new Intent(getPackageName() + ".wy.encrypt").putExtra("type", "home"));
        addEntry("本地音乐 1", new Intent(this, Activity_MusicScan.class));
        addEntry("本地音乐 2", new Intent(this, Activity_MusicScan2.class));
        addEntry("本地音乐 3", new Intent(this, Activity_MusicScan3.class));
    }

    /**
     * Each intent is built once and captured, so every tap starts with the same extras; buttons
     * appear in the order of the calls.
     */
    private void addEntry(String title, final Intent intent) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        llEntries.addView(button);
    }
}
