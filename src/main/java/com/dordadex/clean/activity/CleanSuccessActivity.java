/*
 * Shows the result screen after a speed-up, memory speed-up or battery repair, chosen by the
 * integer "type" extra, with a list of further functions and a feed ad. initView reads the type
 * and creates the adapter, setListener wires the back button and item clicks, and setOthers fills
 * the title, message and list. setListener dereferences mAdapter, so it needs initView to have run
 * first.
 */
package com.dordadex.clean.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordadex.clean.R;
import com.dordadex.clean.adapter.FunctionAdapter;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.base.BaseConstant;
import com.dordadex.clean.bean.FunctionBean;
import com.dordadex.clean.databinding.CleanActivityCleanSuccessBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;

import java.util.ArrayList;
import java.util.List;

public class CleanSuccessActivity extends BaseActivity<CleanActivityCleanSuccessBinding> {

    /**
     * Screen variant read from the "type" extra; setOthers handles 0, 1 and 2, and any other value
     * leaves the title, message and function list unset.
     */
    private int type = 0;

    @Override
    protected CleanActivityCleanSuccessBinding getViewBinding() {
        return CleanActivityCleanSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        // Created with null data; getFunction supplies its items later, and the item click
        // listener in setListener needs this instance to exist already.
        mAdapter = new FunctionAdapter(null);
    }

    @Override
    public void setListener() {
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // bean.type is the function id given in getFunction, so the item's id, not its
                // position, picks the target screen; id 0 is the only one started for a result,
                // with ACTIVITY_REQUEST_CODE_2.
                FunctionBean bean = mAdapter.getItem(position);
                if (bean.type == 0) {
                    startActivityForResult(new Intent(CleanSuccessActivity.this, SpeedUpActivity.class), BaseConstant.ACTIVITY_REQUEST_CODE_2);
                } else if (bean.type == 1) {
                    startActivity(new Intent(CleanSuccessActivity.this, MemberCleanActivity.class));
                } else if (bean.type == 2) {
                    startActivity(new Intent(CleanSuccessActivity.this, BatteryActivity.class));
                } else if (bean.type == 3) {
                    startActivity(new Intent(CleanSuccessActivity.this, WechatCleanActivity.class));
                } else if (bean.type == 4) {
                    startActivity(new Intent(CleanSuccessActivity.this, FileCleanMainActivity.class));
                } else if (bean.type == 5) {
                    startActivity(new Intent(CleanSuccessActivity.this, ApplicationActivity.class));
                }
            }
        });
    }

    @Override
    public void setOthers() {
        if (type == 0) {
            binding.title.tvTitle.setText("加速完成");
            binding.tvMsg.setText("恭喜您，手机加速完成！");
            // For example "2,3,4" makes getFunction list the battery repair, WeChat clean and deep
            // clean entries, in that order.
            getFunction("2,3,4");
        } else if (type == 1) {
            binding.title.tvTitle.setText("内存加速完成");
            binding.tvMsg.setText(getIntent().getStringExtra("msg"));
            getFunction("2,3,4");
        } else if (type == 2) {
            binding.title.tvTitle.setText("电池修复完成");
            binding.tvMsg.setText("快来体验更多炫酷功能");
            getFunction("3,4,5");
        }
        // show_ad is called for every type under the "clean_success" tag, the same tag onDestroy
        // passes to cancelTag.
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_success", 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("clean_success");
    }

    FunctionAdapter mAdapter;

    /**
     * Each id digit found anywhere in numbers adds its entry, so the order follows the checks
     * below rather than the string, and separators play no part; a digit above 5 adds nothing. The
     * built list replaces the adapter's data, and the adapter is attached to the RecyclerView with
     * a vertical LinearLayoutManager.
     */
    private void getFunction(String numbers) {
        List<FunctionBean> data = new ArrayList<>();

        if (numbers.contains("0")) {
            data.add(new FunctionBean(0, R.drawable.icon_youhua, "一键优化", "加速系统，提升评分"));
        }
        if (numbers.contains("1")) {
            data.add(new FunctionBean(1, R.drawable.bg_youhua, "手机加速", "释放手机内存空间，应用运行更流畅"));
        }
        if (numbers.contains("2")) {
            data.add(new FunctionBean(2, R.drawable.icon_dianchi, "电池修复", "修复电池问题，延长电池使用寿命"));
        }
        if (numbers.contains("3")) {
            data.add(new FunctionBean(3, R.drawable.icon_wechat, "微信专清", "微信瘦身，释放多余空间"));
        }
        if (numbers.contains("4")) {
            data.add(new FunctionBean(4, R.drawable.icon_qingli, "深度清理", "解锁更多清理功能，全面释放手机存储空间"));
        }
        if (numbers.contains("5")) {
            data.add(new FunctionBean(5, R.drawable.icon_chengxu, "程序管理", "卸载不常用软件"));
        }

        binding.recyFunction.setLayoutManager(new LinearLayoutManager(CleanSuccessActivity.this));
        mAdapter.setNewData(data);
        binding.recyFunction.setAdapter(mAdapter);
    }

}
