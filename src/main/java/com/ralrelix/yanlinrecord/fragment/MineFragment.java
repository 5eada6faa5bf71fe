/*
 * "Mine" page showing the app name and version, with rows that open feedback, the privacy policy,
 * the user agreement, permission removal, a bundled shared-data list, and a prompt to revoke
 * privacy consent. setListener binds the rows and setOthers fills in the text. Confirming
 * revocation clears the stored agreement flag and then finishes every activity through AppManager.
 */
package com.ralrelix.yanlinrecord.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.mclibrary.activity.WebActivity;
import com.base.mclibrary.app.AppManager;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.utils.currency.SPUtils;
import com.base.mclibrary.utils.currency.Utils;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.activity.AgreementActivity;
import com.ralrelix.yanlinrecord.activity.FeedBackActivity;
import com.ralrelix.yanlinrecord.activity.PermissionRemoveActivity;
import com.ralrelix.yanlinrecord.base.BaseFragment;
import com.ralrelix.yanlinrecord.databinding.RecordFragmentMineBinding;
import com.ralrelix.yanlinrecord.http.Constant;

public class MineFragment extends BaseFragment<RecordFragmentMineBinding> {
    @Override
    public void initView() {

    }

    @Override
    protected RecordFragmentMineBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return RecordFragmentMineBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setListener() {
        binding.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
        });
        binding.tvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same privacy page and extras as the privacy link in AgreementDialog.
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("url", Constant.URL_PRIVITE)
                        .putExtra("title", "隐私协议"));
            }
        });
        binding.tvItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 opens the same user-agreement screen as the second link in
                // AgreementDialog.
                startActivity(new Intent(getActivity(), AgreementActivity.class).putExtra("type", 0));

            }
        });
        binding.tvItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PermissionRemoveActivity.class));
            }
        });
        binding.tvItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        binding.tvItem7.setOnClickListener(view -> startActivity(new Intent(getActivity(), WebActivity.class)
                .putExtra("title", "共享数据清单")
                .putExtra("url", "file:///android_asset/url_2.html")));
    }

    @Override
    public void setOthers() {
        binding.tvName.setText(getResources().getText(R.string.app_name));
        // The version name comes from Utils.getVersionName and is prefixed with the "版本号：" label.
        binding.tvVersion.setText("版本号：" + Utils.getVersionName(getActivity()));

    }

    private void showDialog() {
        new PromptThemeDialog(getActivity(), "确认移撤销隐私政策授权吗，确认移除，将为您撤销授权并关闭软件", new PromptThemeDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                // Writes false under the "agreement" key in the "config" store before any activity
                // is finished, so the flag is saved while the fragment's activity still exists.
                SPUtils.saveCustomBoolean(getActivity(),"config","agreement",false);
                AppManager.getAppManager().finishAllActivity();
            }

            @Override
            public void onClose() {

            }
        }).show();
    }
}
