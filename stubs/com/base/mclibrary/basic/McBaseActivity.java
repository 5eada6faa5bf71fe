/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: an AndroidX FragmentActivity with a loading dialog and short messages.
 */
package com.base.mclibrary.basic;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.base.mclibrary.dialog.LoadingDialog;

public abstract class McBaseActivity extends FragmentActivity {
    private LoadingDialog loadingDialog;

    public void showLoading() {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        });
    }

    public void dismissLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    public void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
