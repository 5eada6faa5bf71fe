/*
 * Shows two switches that mirror whether the storage permission from LConstant and RECORD_AUDIO
 * are granted. Checking a switch asks manager to request that permission. Unchecking one revokes
 * nothing itself: it saves "removePermission" as true and opens this app's system settings page.
 * onResume re-reads the real grant state each time, so the switches match whatever changed while
 * the activity was away. setOthers writes the flag back to false.
 */
package com.ralrelix.yanlinrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.databinding.RecordActivityPermissionBinding;
import com.yl.vlibrary.app.LConstant;

public class PermissionRemoveActivity extends BaseActivity<RecordActivityPermissionBinding> {
    @Override
    protected RecordActivityPermissionBinding getViewBinding() {
        return RecordActivityPermissionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.stStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the switch state read inside the click handler: checked means
                // a grant is requested, unchecked means the settings page is opened.
                if(binding.stStorage.isChecked()){
                    manager.workwithPermission(new String[]{LConstant.getStorePermission()},new RuntimePermissionsManager.RequestCallback() {

                        @Override
                        public void requestSuccess() {
                            binding.stStorage.setChecked(true);

                        }

                        @Override
                        public void requestFailed() {
                            // A denied request leaves the switch as it stands and only shows
                            // manager's dialog. The real grant state is written to the switch in
                            // onResume.
                            manager.showDialog();
                        }
                    });
                }else{
                    // The flag is stored before leaving for settings; setOthers is the only place
                    // shown that sets it back to false.
                    SPUtils.saveBoolean(PermissionRemoveActivity.this,"removePermission",true);
                    Intent mIntent = new Intent();
                    // This action string is the platform's app-details settings screen. The
                    // "package:" data URI built from getPackageName() selects this app's page.
                    mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(mIntent);

                }
            }
        });

        // Same on/off handling as the storage switch, applied to the audio recording permission.
        binding.stRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.stRecord.isChecked()){
                    manager.workwithPermission(new String[]{Manifest.permission.RECORD_AUDIO},new RuntimePermissionsManager.RequestCallback() {

                        @Override
                        public void requestSuccess() {
                            binding.stRecord.setChecked(true);
                        }

                        @Override
                        public void requestFailed() {
                            manager.showDialog();
                        }
                    });
                }else{
                    SPUtils.saveBoolean(PermissionRemoveActivity.this,"removePermission",true);
                    Intent mIntent = new Intent();
                    mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public void setOthers() {
        SPUtils.saveBoolean(this,"removePermission",false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkPermission gets a one-element array, so each switch reflects exactly one
        // permission.
        if(!manager.checkPermission(new String[]{LConstant.getStorePermission()})){
            binding.stStorage.setChecked(false);
        }else{
            binding.stStorage.setChecked(true);
        }

        if(!manager.checkPermission(new String[]{Manifest.permission.RECORD_AUDIO})){
            binding.stRecord.setChecked(false);
        }else{
            binding.stRecord.setChecked(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
