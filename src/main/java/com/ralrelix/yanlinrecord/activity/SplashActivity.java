/*
 * In setOthers it checks the stored agreement flag. If the flag is set, it goes straight to
 * MainActivity and finishes. Otherwise it shows AgreementDialog: closing the dialog finishes this
 * screen, and agreeing saves the flag and then opens the main screen.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;

import com.base.mclibrary.utils.currency.SPUtils;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.databinding.RecordActivitySplashBinding;
import com.ralrelix.yanlinrecord.dialog.AgreementDialog;

/**
 * The recorder's entry: asks for consent until the user has agreed ("agreement" in the "config"
 * preferences, which the mine page clears), then opens the tabs.
 */
public class SplashActivity extends BaseActivity<RecordActivitySplashBinding> {

    @Override
    protected RecordActivitySplashBinding getViewBinding() {
        return RecordActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // The default false makes a first launch show the dialog.
        if (SPUtils.getCustomBoolean(this, "config", "agreement", false)) {
            openMain();
            return;
        }
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setAgreementClickSureListener(new AgreementDialog.AgreementClickSureListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onSure() {
                // Saved before openMain so the dialog is skipped on the next launch even if the
                // user leaves right away.
                SPUtils.saveCustomBoolean(SplashActivity.this, "config", "agreement", true);
                openMain();
            }
        });
        dialog.show();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish keeps back from the main screen from returning here.
        finish();
    }
}
