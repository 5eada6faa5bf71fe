/*
 * Lets the user pick one of four fixed speaker voices and returns the choice to the caller. The
 * incoming "position" extra marks the current voice. Tapping a row sends back that row's index
 * under the same key with RESULT_OK, then closes the screen.
 */
package com.ralrelix.yanlinrecord.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.yanlinrecord.adapter.InformantAdapter;
import com.ralrelix.yanlinrecord.base.BaseActivity;
import com.ralrelix.yanlinrecord.bean.Text2AudioBean;
import com.ralrelix.yanlinrecord.databinding.RecordActivityInformantBinding;

import java.util.ArrayList;
import java.util.List;

public class InformantActivity extends BaseActivity<RecordActivityInformantBinding> {
    InformantAdapter mAdapter;
    List<Text2AudioBean> audioList;

    @Override
    protected RecordActivityInformantBinding getViewBinding() {
        return RecordActivityInformantBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        initData();
        mAdapter = new InformantAdapter(audioList);
        // A missing extra gives -1.
        mAdapter.setSelect(getIntent().getIntExtra("position", -1));
    }

    /**
     * The list order defines the returned index. Index 2, for example, is the entry whose second
     * argument is "3", so callers must map indexes through this same order.
     */
    private void initData() {
        audioList = new ArrayList<>();
        audioList.add(new Text2AudioBean(1, "0", "度小美"));
        audioList.add(new Text2AudioBean(1, "1", "度小宇"));
        audioList.add(new Text2AudioBean(1, "3", "度逍遥"));
        audioList.add(new Text2AudioBean(1, "4", "度丫丫"));
    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(mAdapter);
        //返回
        binding.llTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Any child click returns its position, which matches the index in audioList.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void setOthers() {
        binding.llTitle.tvTitle.setText("选择发音人");
    }

}
