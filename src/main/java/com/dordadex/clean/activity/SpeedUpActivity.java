/*
 * Runs a simulated speed-up in which a counter climbs from 0 to 100 in randomly timed steps, then
 * opens CleanSuccessActivity with type 0 and closes. Each tick that startProgress queues raises
 * the counter, queues the next tick and redraws the three stage rows through doProgress. The
 * shared isNext flag gates the chain: the button clears it to pause and sets it again to restart
 * from zero, and onDestroy clears it.
 */
package com.dordadex.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.databinding.CleanActivitySpeedUpBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.Random;

public class SpeedUpActivity extends BaseActivity<CleanActivitySpeedUpBinding> {
    /**
     * The value shown in tvNum; ticks stop advancing once it reaches 100.
     */
    int progress = 0;
    /**
     * True while ticks may advance; each queued tick checks it before doing anything.
     */
    boolean isNext = true;
    Handler handler = new Handler();

    @Override
    protected CleanActivitySpeedUpBinding getViewBinding() {
        return CleanActivitySpeedUpBinding.inflate(getLayoutInflater());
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
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only flips the flag; the pending tick still fires but returns early,
                // so the chain ends by itself.
                if (isNext) {
                    isNext = false;
                    binding.btnNext.setText("重新加速");
                    toastMsg("取消成功");
                } else {
                    isNext = true;
                    binding.btnNext.setText("取消加速");
                    progress = 0;
                    // Drops the tick still queued from before the cancel, so only one chain runs.
                    handler.removeCallbacksAndMessages(null);
                    startProgress();
                }

            }
        });
    }

    @Override
    public void setOthers() {
        binding.title.tvTitle.setText("一键加速");
        doClean();
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_speed", 0);
        new Ad_Screen_Utils().init(this);
    }

    private void doClean() {
        progress = 0;
        startProgress();
    }

    private void startProgress() {
        // The delay grows with the count, so later steps are slower: at 0 it is 0 to 29 ms, and at
        // 50 it is 50 plus 0 to 79, so 50 to 129 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress >= 100 || !isNext) return;
                progress++;
                binding.tvNum.setText(progress + "");
                // The next tick is queued before doProgress, so it exists even on the tick that
                // reaches 100; it then returns on its progress check.
                startProgress();
                doProgress();
            }
        }, progress + new Random().nextInt(progress + 30));
    }

    private void doProgress() {
        // Each stage row switches from spinner to tick as the count passes 30, 60 and 100.
        binding.ld1.setVisibility(progress < 30 ? View.VISIBLE : View.GONE);
        binding.ivOk1.setVisibility(progress > 30 ? View.VISIBLE : View.GONE);
        binding.ld2.setVisibility(progress < 60 ? View.VISIBLE : View.GONE);
        binding.ivOk2.setVisibility(progress > 60 ? View.VISIBLE : View.GONE);
        binding.ld3.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        binding.ivOk3.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);
        String msg1 = progress < 30 ? "正在优化" : "优化完成";
        binding.tvMsg1.setText(msg1);
        String msg2 = progress > 30 && progress < 60 ? "正在优化" : progress >= 60 ? "优化完成" : "等待优化";
        binding.tvMsg2.setText(msg2);
        String msg3 = progress > 60 && progress < 100 ? "正在优化" : progress >= 100 ? "优化完成" : "等待优化";
        binding.tvMsg3.setText(msg3);
        if (progress == 100) {
            completeClean();
            binding.btnNext.setText("清理完成");
        }

    }

    private void completeClean() {
        setResult(RESULT_OK);
        startActivity(new Intent(SpeedUpActivity.this, CleanSuccessActivity.class).putExtra("type", 0));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any tick still queued on the handler then returns without touching the views of the
        // destroyed screen.
        isNext = false;
        Ad_Feed_Utils.cancelTag("clean_speed");
    }
}
