/*
 * Lists the apps the user installed, with their storage size, and sends the checked ones to the
 * system uninstall screen. Sizes need the usage-access grant. setOthers either loads the list at
 * once or shows a permission panel whose button runs checkPermissions, and onResume checks the
 * grant again through the requestPermiss flag. refreshApp builds the list on a worker thread and
 * hands it to the adapter on the UI thread. Each reload and each check-box change runs solveNext,
 * so the button count stays in step. After uninstallApp, the uninstall flag makes the next
 * onResume reload the list.
 */
package com.dordadex.clean.activity;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.mclibrary.dialog.PromptThemeDialog;
import com.dordadex.clean.ResultCallBack;
import com.dordadex.clean.adapter.ApplicationAdapter;
import com.dordadex.clean.base.BaseActivity;
import com.dordadex.clean.bean.AppBean;
import com.dordadex.clean.databinding.CleanActivityApplicationBinding;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序管理：列出用户安装的应用及其占用空间，勾选后交给系统卸载
 */
public class ApplicationActivity extends BaseActivity<CleanActivityApplicationBinding> {
    ApplicationAdapter adapter;
    /**
     * Set just before leaving for the usage-access settings, so the next onResume knows to check
     * the grant again; onResume clears it, so that check runs once.
     */
    boolean requestPermiss = false;
    /**
     * Set when the system uninstall screens were opened; the list is read again on return.
     */
    boolean uninstall = false;

    @Override
    protected CleanActivityApplicationBinding getViewBinding() {
        return CleanActivityApplicationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The adapter starts with no data and refreshApp fills it; setListener attaches it to the
        // list, so it must exist by then.
        adapter = new ApplicationAdapter(null);
    }

    @Override
    public void setListener() {
        binding.recyData.setLayoutManager(new LinearLayoutManager(this));
        binding.recyData.setAdapter(adapter);
        binding.title.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each check-box toggle counts the checked apps again for the button label.
        adapter.setOnCheckChangeListener(new ApplicationAdapter.onCheckChangeListener() {
            @Override
            public void onChange() {
                solveNext();
            }
        });
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallApp();
            }
        });
    }

    @Override
    public void setOthers() {
        binding.title.tvTitle.setText("程序管理");
        // Without the grant the list is not loaded here; the panel's button starts the request
        // instead.
        if (MemberCleanActivity.hasUsageStatsPermission(this)) {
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
        // The tag given here is the one onDestroy cancels, so both strings must stay the same.
        new Ad_Feed_Utils().show_ad(this, binding.flAd, "clean_application", 0);
        new Ad_Screen_Utils().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the settings screen: without the grant the screen closes once
        // refusePermission calls next; with it the list loads.
        if (requestPermiss) {
            requestPermiss = false;
            if (!MemberCleanActivity.hasUsageStatsPermission(this))
                refusePermission(new ResultCallBack() {
                    @Override
                    public void next() {
                        finish();
                    }
                });
            else
                refreshApp();
        } else if (uninstall) {
            uninstall = false;
            refreshApp();
        }
    }

    private void checkPermissions() {
        if (!MemberCleanActivity.hasUsageStatsPermission(this)) {
            new PromptThemeDialog(this, "为了获取应用占用空间，我们需要您的获取【使用情况访问】权限,请开启。", new PromptThemeDialog.PromptClickSureListener() {
                @Override
                public void onSure() {
                    // The flag is set before the settings screen opens, so the onResume that
                    // follows checks the grant.
                    requestPermiss = true;
                    MemberCleanActivity.requestAppUsagePermission(ApplicationActivity.this);
                }

                @Override
                public void onClose() {
                    // Declining the dialog closes this screen once refusePermission calls next.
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

    public void refreshApp() {
        // This is worked out again on each reload, so the panel hides as soon as the grant is
        // there.
        binding.llPermission.setVisibility(MemberCleanActivity.hasUsageStatsPermission(this) ? View.GONE : View.VISIBLE);
        showLoading();
        // The package scan and the storage query for each app run off the UI thread; only the
        // finished list comes back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final List<AppBean> apps = new ArrayList<>();
                PackageManager pm = getPackageManager();
                for (ApplicationInfo appInfo : pm.getInstalledApplications(0)) {
                    // 只列出非系统预装的应用程序
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppBean bean = new AppBean();
                        bean.setPackageName(appInfo.packageName);
                        bean.setName(pm.getApplicationLabel(appInfo).toString());
                        bean.setIcon(appInfo.loadIcon(pm));
                        // One blocking storage query per app, which is one reason this loop runs
                        // on the worker thread.
                        bean.setSize(getAppSize(appInfo.packageName));
                        apps.add(bean);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Every bean here is new and starts unchecked, so earlier check marks are
                        // dropped and solveNext shows plain 卸载 again.
                        adapter.setNewData(apps);
                        solveNext();
                    }
                });
            }
        }.start();
    }

    /**
     * Code, data and cache of the app in bytes, as the usage-access grant lets it be read; 0 when
     * it can't be.
     */
    private long getAppSize(String packageName) {
        // StorageStatsManager exists from API 26 (O), so on older devices every app is listed with
        // size 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return 0;
        try {
            StorageStatsManager manager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
            // UUID_DEFAULT asks about the internal shared storage volume only, for the current
            // user.
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
            // The two byte counts are added: for example, 40 MB of app bytes and 15 MB of data
            // bytes give 55 MB.
            return stats.getAppBytes() + stats.getDataBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Walks the adapter's current data in list order and keeps the checked beans; the result is
     * empty when nothing is checked.
     */
    private List<AppBean> getCheckApps() {
        List<AppBean> checks = new ArrayList<>();
        for (AppBean bean : adapter.getData()) {
            if (bean.isCheck) checks.add(bean);
        }
        return checks;
    }

    private void solveNext() {
        int count = getCheckApps().size();
        // For example, 0 checked apps show 卸载 and 3 checked apps show 卸载(3).
        binding.tvNext.setText(count == 0 ? "卸载" : "卸载(" + count + ")");
    }

    /**
     * 每个勾选的应用打开一次系统卸载界面
     */
    private void uninstallApp() {
        List<AppBean> checks = getCheckApps();
        // With nothing checked, only a toast appears and the uninstall flag stays unset.
        if (checks.isEmpty()) {
            toastMsg("请先选择需要卸载的应用");
            return;
        }
        // The flag is set before the screens open, so the onResume on return reloads the list
        // without the removed apps.
        uninstall = true;
        for (AppBean bean : checks) {
            // One ACTION_DELETE intent per app, each with a package: URI, so three checked apps
            // open three uninstall screens.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + bean.getPackageName())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Feed_Utils.cancelTag("clean_application");
    }
}
