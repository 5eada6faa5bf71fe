/*
 * Shows the vault as two pages in a ViewPager, the photo fragment at index 0 and the video
 * fragment at index 1, with two tab labels kept in step with the pager. Tapping a label moves the
 * pager. A page change, from a swipe or a tap, goes through selectTab, which marks the matching
 * label as selected. The back icon finishes the activity.
 */
package com.mj.videoclip.encrypt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.fragment.Fragment_Encrypt_Photo;
import com.mj.videoclip.encrypt.fragment.Fragment_Encrypt_Video;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * The vault: the photo and the video folder as two tabs. Registered for action
 * "&lt;package&gt;.wy.encrypt", which the video lists send with extra type=home.
 */
public class Activity_Encrypt extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvPhoto;
    TextView tvVideo;
    ViewPager viewPager;
    /**
     * The array order fixes the page indices, and selectTab and onClick both rely on it: 0 is
     * photos and 1 is videos.
     */
    private final Fragment[] fragments = {new Fragment_Encrypt_Photo(), new Fragment_Encrypt_Video()};

    @Override
    protected int intiLayout() {
        return R.layout.activity_encrypt;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvPhoto = findViewById(R.id.tv_photo);
        tvPhoto.setOnClickListener(this);
        tvVideo = findViewById(R.id.tv_video);
        tvVideo.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        tvTitle.setText("加密文件");
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, and the
        // other page stays at most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The count follows the array, but selectTab and onClick only know indices 0 and
                // 1, so a third page would get no label.
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener only fires when the page changes, so the first page's label is marked here
        // by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        tvPhoto.setSelected(position == 0);
        tvVideo.setSelected(position == 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_photo) {
            // When the page actually changes, onPageSelected updates the labels, so there is no
            // selectTab call here.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_video) {
            viewPager.setCurrentItem(1);
        }
    }
}
