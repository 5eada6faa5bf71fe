/*
 * Hosts three tab pages in a ViewPager with swiping turned off, so the three bottom labels are the
 * only way to change page. initView reads the starting page from the "index" intent extra, and
 * initTab builds the pages and the adapter. setOthers then applies the starting page's label
 * state, which reads viewList and so relies on initTab having run. On each later selection,
 * changeUi disables the current page's label and that page's fragment gets onPageSelect.
 */
package com.ralrelix.yanlinrecord.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.mclibrary.adapter.MyPagerAdapter;
import com.base.mclibrary.utils.function.StatusbarUtil;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.base.BaseFragment;
import com.ralrelix.yanlinrecord.databinding.RecordActivityMainBinding;
import com.ralrelix.yanlinrecord.fragment.AudioFragment;
import com.ralrelix.yanlinrecord.fragment.MineFragment;
import com.ralrelix.yanlinrecord.fragment.ScreenRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<RecordActivityMainBinding> {
    MyPagerAdapter myPagerAdapter;
    private List<String> titleList;
    private List<Fragment> viewList;
    /**
     * Index of the first page shown, from the "index" extra or 0; it must be 0 to 2, because
     * setOthers calls viewList.get(defaultTab).
     */
    int defaultTab =0;

    @Override
    protected RecordActivityMainBinding getViewBinding() {
        return RecordActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        StatusbarUtil.setBgTransparent(this);

        defaultTab = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void setListener() {

        binding.viewpager.setSlidingEnable(false);//禁止左右滑动屏蔽
        initTab();
        binding.tvHome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.viewpager.setCurrentItem(0);
            }
        });
        binding.tvHome2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.viewpager.setCurrentItem(1);
            }
        });
        binding.tvHome3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.viewpager.setCurrentItem(2);
            }
        });
    }



    private void initTab() {
        titleList = new ArrayList<>();
        viewList = new ArrayList<>();

        titleList.add("变音器");
        titleList.add("录屏");
        titleList.add("我的");
        // Add order must match titleList and the label indices 0 to 2. Each page must be a
        // BaseFragment, since onPageSelected casts it.
        viewList.add(new AudioFragment());
        viewList.add(new ScreenRecordFragment());
        viewList.add(new MineFragment());


        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleList, viewList);
        binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is attached before setAdapter and setCurrentItem, so the adapter is
                // in place when pages get selected.
                changeUi(position);

                ((BaseFragment) viewList.get(position)).onPageSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewpager.setAdapter(myPagerAdapter);
        binding.viewpager.setCurrentItem(defaultTab);
    }


    @Override
    public void setOthers() {
        // Repeats for the starting page the two steps that onPageSelected runs for later
        // selections.
        changeUi(defaultTab);
        ((BaseFragment) viewList.get(defaultTab)).onPageSelect();
    }

    private void changeUi(int tab) {
        // Only the current page's label is disabled. For tab 1, tvHome1 and tvHome3 stay enabled
        // and tvHome2 is disabled.
        binding.tvHome1.setEnabled(!(tab == 0));
        binding.tvHome2.setEnabled(!(tab == 1));
        binding.tvHome3.setEnabled(!(tab == 2));
    }
}
