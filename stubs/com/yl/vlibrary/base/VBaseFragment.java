/*
 * Stand-in for com.yl.vlibrary (the maker's own library, not served by any registry), written from
 * its callers: the media fragments' base, an AndroidX Fragment that shows getLayoutResId(), runs
 * initData(savedInstanceState) then initData(view, savedInstanceState), and answers its permission
 * requests through onPermissionsResult or onPermissionRefuse.
 */
package com.yl.vlibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yl.vlibrary.utils.PermissionManager;

public abstract class VBaseFragment extends Fragment {

    public abstract int getLayoutResId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initData(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initData(view, savedInstanceState);
    }

    /** As VBaseActivity.requestPermission, through the fragment's activity. */
    protected void requestPermission(String[] permissions, final int requestCode, boolean showTip, boolean silent, String tip) {
        PermissionManager.request(requireActivity(), permissions, showTip && !silent ? tip : null, granted -> {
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
