/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: an AndroidX Fragment that shows short messages.
 */
package com.base.mclibrary.basic;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class McBaseFragment extends Fragment {

    public void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
