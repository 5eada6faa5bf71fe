/*
 * Counts a progress value from 0 to 100 %. At 100 it opens CleanSuccessActivity with type 2 and
 * closes itself. The count is a chain of delayed posts, which onDestroy stops through isRunning.
 */
package com.dordadex.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.databinding.CleanActivityBatteryBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.Random;

/**
 * 电池修复：进度走到 100 后打开结果页（type 2）
 */
public class BatteryActivity extends BaseActivity<CleanActivityBatteryBinding> {
    int progress = 0;
    /**
     * Cleared in onDestroy so a pending tick neither touches the views nor opens the result screen.
     */
    boolean isRunning = true;

    @Override
    protected CleanActivityBatteryBinding getViewBinding() {
        return CleanActivityBatteryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setOthers() {
        binding.title.tvTitle.setText("电池修复");
        startProgress();
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_battery", 0);
        new Ad_Screen_Utils().init(this);
    }

    /**
     * Each call posts one tick, and each tick posts the next until 100. The delays run from 30 to
     * 59 ms, so the 100 ticks take about 3 to 6 seconds.
     */
    private void startProgress() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops a tick that arrives after the end or after onDestroy.
                if (progress >= 100 || !isRunning) return;
                progress++;
                binding.tvPercent.setText(progress + "%");
                if (progress == 100) {
                    // Reached only once, because any later tick returns at the 100 check.
                    startActivity(new Intent(BatteryActivity.this, CleanSuccessActivity.class).putExtra("type", 2));
                    finish();
                } else {
                    startProgress();
                }
            }
        }, 30 + new Random().nextInt(30));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        Ad_Feed_Utils.cancelTag("clean_battery");
    }
}
