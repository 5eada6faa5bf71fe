/*
 * Shows a text page chosen by the "type" intent extra, which defaults to 0; only type 0 sets the
 * title and the user agreement text, with every "app_name" placeholder replaced by the app's name,
 * and the back button finishes the activity.
 */
package com.ralrelix.yanlinrecord.activity;

import android.view.View;

import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.databinding.RecordActivityAgreementBinding;

public class AgreementActivity extends BaseActivity<RecordActivityAgreementBinding> {
    String content;
    int type = 0;

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void setListener() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setOthers() {
        // Any type other than 0 leaves the title and content as the layout defines them.
        if (type == 0) {
            binding.tvTitle.setText("用户协议");
            // replaceAll takes a regex, but "app_name" has no special characters, so it matches
            // literally.
            binding.tvContent.setText(
                    getString(R.string.user_agreement)
                            .replaceAll("app_name", getString(R.string.app_name)));
        }
    }

    @Override
    protected RecordActivityAgreementBinding getViewBinding() {
        return RecordActivityAgreementBinding.inflate(getLayoutInflater());
    }
}
