/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: the media screens' base, an AndroidX FragmentActivity that shows intiLayout(), runs
 * initView then initData, keeps LApp.activityTop, and answers its permission requests through
 * onPermissionsResult or onPermissionRefuse.
 */
package com.yl.vlibrary.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.utils.PermissionManager;

public abstract class VBaseActivity extends FragmentActivity {

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LApp.activityTop = this;
        setContentView(intiLayout());
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LApp.activityTop = this;
    }

    /**
     * Leads to onPermissionsResult(requestCode) once all {@code permissions} are held, else to
     * onPermissionRefuse(requestCode). With {@code showTip} and not {@code silent}, {@code tip} is
     * shown before the system asks.
     */
    protected void requestPermission(String[] permissions, final int requestCode, boolean showTip, boolean silent, String tip) {
        PermissionManager.request(this, permissions, showTip && !silent ? tip : null, granted -> {
            if (granted) {
                onPermissionsResult(requestCode);
            } else {
                onPermissionRefuse(requestCode);
            }
        });
    }

    protected void requestPermission(String[] permissions, int requestCode, boolean showTip, String tip) {
        requestPermission(permissions, requestCode, showTip, false, tip);
    }

    protected void onPermissionsResult(int requestCode) {
    }

    public void onPermissionRefuse(int requestCode) {
    }
}
