/*
 * Shows a screen whose only content is an empty-state view reading that the software has stopped
 * service; it sets no listeners and does no other setup.
 */
package com.ralrelix.yanlinrecord.activity;

import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.databinding.RecordActivityCloseBinding;

public class CloseActivity extends BaseActivity<RecordActivityCloseBinding> {
    @Override
    protected RecordActivityCloseBinding getViewBinding() {
        return RecordActivityCloseBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        binding.emptyView.setEmptyText("软件已停止服务");
    }

    @Override
    public void setOthers() {

    }
}
