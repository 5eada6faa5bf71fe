/*
 * Lists the installed non-system apps with an animation, then removes them from the list one by
 * one and opens a result screen with the count. It needs usage access: setOthers checks it,
 * checkPermissions explains it and opens the system settings, and onResume checks again when the
 * user returns. refreshApp reads the apps on a worker thread and sends each one to the main-thread
 * handler, whose end message starts doCleanApp. isRuning, cleared in onDestroy, stops both the
 * worker loop and the removal chain.
 */
package com.dordadex.clean.activity;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.dordadex.clean.ResultCallBack;
import com.dordadex.clean.adapter.AppAdapter;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.bean.AppBean;
import com.dordadex.clean.databinding.CleanActivityMemberCleanBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.ArrayList;
import java.util.List;

public class MemberCleanActivity extends BaseActivity<CleanActivityMemberCleanBinding> {
    AppAdapter adapter;
    /**
     * Set just before the usage-access settings open, so onResume only checks again when returning
     * from there.
     */
    boolean requestPermiss = false;
    boolean isRuning = true;

    @Override
    protected CleanActivityMemberCleanBinding getViewBinding() {
        return CleanActivityMemberCleanBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        adapter = new AppAdapter(null);
    }

    @Override
    public void setListener() {
        binding.recyApp.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        binding.recyApp.setAdapter(adapter);
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setOthers() {
        if (hasUsageStatsPermission(this)) {
            binding.llPermission.setVisibility(View.GONE);
            refreshApp();
        } else {
            binding.llPermission.setVisibility(View.VISIBLE);
            binding.tvPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissions();
                }
            });
        }
        binding.title.tvTitle.setText("内存加速");
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_member", 0);
        new Ad_Screen_Utils().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the user came back without granting access, refusePermission runs and its callback
        // finishes the activity.
        if (requestPermiss) {
            requestPermiss = false;
            if (!hasUsageStatsPermission(MemberCleanActivity.this))
                refusePermission(new ResultCallBack() {

                    @Override
                    public void next() {
                        MemberCleanActivity.this.finish();
                    }
                });
            else {
                refreshApp();
            }
        }
    }

    private void checkPermissions() {
        if (!MemberCleanActivity.hasUsageStatsPermission(this)) {
            new PromptThemeDialog(MemberCleanActivity.this, "为了获取应用内存情况，我们需要您的获取【使用情况访问】权限,请开启。", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    requestPermiss = true;
                    requestAppUsagePermission(MemberCleanActivity.this);
                }
                // Closing the dialog is treated as a refusal and ends in finish through the same
                // kind of callback.
                @Override
                public void onClose() {
                    refusePermission(new ResultCallBack() {

                        @Override
                        public void next() {
                            finish();
                        }
                    });
                }

            }).show();
        } else refreshApp();
    }

    /**
     * Infers access from whether stats can be read: returns true only when a daily query over the
     * last two minutes (1000 * 60 * 2 = 120,000 ms) yields at least one record. Below API 22 the
     * manager is never fetched, so the answer is false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        UsageStatsManager usageStatsManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        }
        if (usageStatsManager == null) {
            return false;
        }
        long endTime = System.currentTimeMillis();

        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, endTime - 1000 * 60 * 2, endTime);
        boolean flag = false;
        if (usageStatsList != null && usageStatsList.size() > 0) {
            flag = true;
        }
        return flag;
    }

    public static void requestAppUsagePermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK allows the start from any Context, not only from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("AppLog", "Start usage access settings activity fail!", e);
        }
    }

    public void refreshApp() {
        if (hasUsageStatsPermission(this))
            binding.llPermission.setVisibility(View.GONE);
        else
            binding.llPermission.setVisibility(View.VISIBLE);
        // Clears the list first, so a second refresh does not add each app twice.
        adapter.setNewData(new ArrayList<>());
        new Thread() {
            @Override
            public void run() {
                super.run();
                final PackageManager pm = getPackageManager();
                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                for (ApplicationInfo appInfo : packages) {
                    // 判断是否为非系统预装的应用程序
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // Checked only for non-system apps, so after onDestroy the loop stops at
                        // the next such app and message 102 is never sent.
                        if (!isRuning) return;
                        String appName = pm.getApplicationLabel(appInfo).toString();
                        AppBean bean = new AppBean();
                        bean.setPackageName(appInfo.packageName);
                        bean.setName(appName);
                        bean.setIcon(appInfo.loadIcon(pm));
                        Message message = new Message();
                        message.what = 100;
                        Bundle bundle = new Bundle();
                        // The bean travels in a Bundle as a Serializable.
                        bundle.putSerializable("item", bean);
                        message.setData(bundle);
                        handler.sendMessage(message);
                        try {
                            // The 50 ms pause paces the list animation: 20 apps take about a
                            // second to appear.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                Message message = new Message();
                message.what = 102;
                handler.sendMessage(message);
            }

        }.start();
    }

    int maxCount = 0;
    /**
     * Created during construction on the main thread, so it uses the main looper and handles the
     * worker's messages on the UI thread. Message 100 carries one app and 102 marks the end.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Bundle bundle = msg.getData();
                    AppBean app = (AppBean) bundle.getSerializable("item");
                    // Inserting at 0 and scrolling there keeps the newest app in view.
                    adapter.addData(0, app);
                    binding.recyApp.scrollToPosition(0);
                    binding.tvNum.setText(adapter.getItemCount() + "");
                    binding.tvStatus.setText("正在扫描加速项。。。");
                    break;
                case 102:
                    binding.tvStatus.setText("应用加速");
                    // Stored before the removal empties the adapter, for use in the result
                    // message.
                    maxCount = adapter.getItemCount();
                    doCleanApp();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRuning = false;
        Ad_Feed_Utils.cancelTag("clean_member");
    }

    private void doCleanApp() {
        // Reposts itself every 40 ms and removes the first row each time, so 25 apps take about a
        // second. It is created from handleMessage, which runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRuning) return;
                if (adapter.getItemCount() > 0) {
                    adapter.remove(0);
                    binding.tvNum.setText(adapter.getItemCount() + "");
                    doCleanApp();
                } else {
                    binding.tvStatus.setText("加速完成");
                    // The result screen gets type 1 and a message with the app count, then this
                    // activity closes.
                    startActivity(new Intent(MemberCleanActivity.this, CleanSuccessActivity.class).putExtra("type", 1).putExtra("msg", "恭喜您，本次共加速" + maxCount + "个应用"));
                    finish();
                }
            }
        }, 40);
    }
}
