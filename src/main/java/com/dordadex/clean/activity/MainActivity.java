/*
 * Hosts a home tab and a file tab in one container and switches between them by hiding both, then
 * adding or showing the chosen one. The starting tab comes from the index intent extra.
 */
package com.dordadex.clean.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dordadex.clean.R;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.base.BaseFragment;
import com.dordadex.clean.databinding.CleanActivityMainBinding;
import com.dordadex.clean.fragment.FileFragment;
import com.dordadex.clean.fragment.HomeFragment;

public class MainActivity extends BaseActivity<CleanActivityMainBinding> {
    private long firstTime = 0;

    @Override
    protected CleanActivityMainBinding getViewBinding() {
        return CleanActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        // Fragments are kept by index: 0 is home and 1 is file.
        fragments = new BaseFragment[3];
        // A recreated activity gets its tabs back from the fragment manager, under their tags.
        fragments[0] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("home");
        fragments[1] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("file");
    }

    @Override
    public void setOthers() {
        loadNext();
    }

    private void loadNext() {
        // Falls back to the home tab when the extra is missing.
        int index = getIntent().getIntExtra("index", 0);

        setTabSelection(index);
    }

    BaseFragment[] fragments;

    public void setTabSelection(int type) {
        setTabSelection(type, null);
    }

    public void setTabSelection(int type, Bundle bundle) {
        // Does nothing when isClickEnabled from the base class returns false.
        if (!isClickEnabled()) return;
        try {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            // Both existing tabs are hidden first in the same transaction, so only the chosen one
            // is visible after commit. For a type other than 0 or 1 nothing is committed and the
            // view stays as it was.
            hideFragment(mTransaction, type);
            switch (type) {
                case 0://主页
                    if (fragments[0] == null) {
                        fragments[0] = new HomeFragment();
                        // The bundle reaches a fragment only when it is first created; showing an
                        // existing tab ignores it.
                        fragments[0].setArguments(bundle);
                        // The tag must match the one setListener looks up after recreation.
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity state has been saved.
                        mTransaction.add(R.id.fl_home_container, fragments[0], "home")
                                .commitAllowingStateLoss();
                    } else {
                        mTransaction.show(fragments[0]).commitAllowingStateLoss();
                    }
                    break;
                case 1://文件
                    if (fragments[1] == null) {
                        fragments[1] = new FileFragment();
                        fragments[1].setArguments(bundle);
                        mTransaction.add(R.id.fl_home_container, fragments[1], "file")
                                .commitAllowingStateLoss();
                    } else {
                        mTransaction.show(fragments[1]).commitAllowingStateLoss();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideFragment(FragmentTransaction transaction, int index) {
        if (fragments[0] != null) {
            transaction.hide(fragments[0]);
        }
        if (fragments[1] != null) {
            transaction.hide(fragments[1]);
        }
    }

}
