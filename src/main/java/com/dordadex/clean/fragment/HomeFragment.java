/*
 * Shows a home screen with a score from 70 to 100 and tiles that open the cleaning screens.
 * initView derives a new score from the one saved under "home_score" and saves it back. setOthers
 * displays the score as text and as a water level of 100 minus the score. A successful return from
 * SpeedUpActivity raises the score once through speedUp.
 */
package com.dordadex.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.mclibrary.utils.currency.SPUtils;
import com.dordadex.clean.activity.ApplicationActivity;
import com.dordadex.clean.activity.BatteryActivity;
import com.dordadex.clean.activity.FileCleanMainActivity;
import com.dordadex.clean.activity.MemberCleanActivity;
import com.dordadex.clean.activity.SpeedUpActivity;
import com.dordadex.clean.activity.WechatCleanActivity;
import com.dordadex.clean.base.BaseConstant;
import com.dordadex.clean.base.BaseFragment;
import com.dordadex.clean.databinding.CleanFragmentHomeBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.Random;

public class HomeFragment extends BaseFragment<CleanFragmentHomeBinding> {
    int score = 70;
    /**
     * Limits speedUp to one raise per fragment instance.
     */
    boolean isSpeedUp = false;

    @Override
    protected CleanFragmentHomeBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return CleanFragmentHomeBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // A stored 0, as on first run, means there is no score yet, so a fresh one is drawn from
        // 70 to 79.
        score = SPUtils.getInt(getActivity(), "home_score", 0);
        if (score == 0)
            score = 70 + new Random().nextInt(10);
        else {
            // Raising anything below 72 to 71 keeps the bound score − 70 at least 1, as
            // Random.nextInt requires. The new score then falls below the stored one: a stored 85
            // gives 70 to 84, a stored 72 gives 70 or 71, and a stored 71 or less gives 70.
            if (score < 72)
                score = 71;
            score = 70 + new Random().nextInt(score - 70);
        }

        if (score > 100)
            score = 100;

        SPUtils.saveInt(getActivity(), "home_score", score);
    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Both speed-up entries use ACTIVITY_REQUEST_CODE_2 so that their result reaches
        // onActivityResult; the other tiles open screens without waiting for a result.
        binding.tvYouhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SpeedUpActivity.class), BaseConstant.ACTIVITY_REQUEST_CODE_2);
            }
        });
        binding.llYouhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SpeedUpActivity.class), BaseConstant.ACTIVITY_REQUEST_CODE_2);
            }
        });
        binding.llJiasu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MemberCleanActivity.class));
            }
        });

        binding.llWechatClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WechatCleanActivity.class));
            }
        });

        binding.llApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ApplicationActivity.class));
            }
        });
        binding.llFileClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FileCleanMainActivity.class));
            }
        });

        binding.llBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BatteryActivity.class));
            }
        });
    }


    @Override
    public void setOthers() {
        getData();

        binding.tvPercent.setText(score + "分");
        // The water view is filled with the remaining margin; for example, a score of 76 gives
        // progress 24.
        binding.water.setProgress(100 - score);

        new Ad_Feed_Utils().show_ad(getActivity(), binding.flAd, "clean_home", 0);
        new Ad_Screen_Utils().init(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the feed ad under the tag that setOthers passed to show_ad.
        Ad_Feed_Utils.cancelTag("clean_home");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the speed-up screen raises the score, and only the first time in
        // this fragment instance.
        if (requestCode == BaseConstant.ACTIVITY_REQUEST_CODE_2) {
            if (resultCode == Activity.RESULT_OK) {
                if (!isSpeedUp)
                    speedUp();
            }
        }
    }

    private void speedUp() {
        isSpeedUp = true;
        // Adds 0 to 14 points, capped at 100; for example, 76 + 14 = 90. The saved value becomes
        // the ceiling below which initView draws next time.
        score = score + new Random().nextInt(15);
        if (score > 100)
            score = 100;

        SPUtils.saveInt(getActivity(), "home_score", score);

        binding.tvPercent.setText(score + "分");
        binding.water.setProgress(100 - score);

    }

    private void getData() {

    }
}
