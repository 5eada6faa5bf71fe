/*
 * Base for activities built on ViewBinding. onCreate registers the activity with AppManager,
 * inflates the binding, styles an optional status-bar view, then calls initView, setListener and
 * setOthers in that order. Any exception in that sequence is printed and the activity finishes.
 * Permission results go first to every attached fragment, then to the RuntimePermissionsManager
 * callback, judged on the first result only. Helpers cover toasts, a 1.5-second click throttle,
 * dp/px conversion, window dimming and a prompt shown after a permission is refused.
 */
package com.dordadex.clean.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.app.AppManager;
import com.base.mclibrary.basic.McBaseActivity;
import com.base.mclibrary.dialog.PromptThemeDialog;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.dordadex.clean.R;
import com.dordadex.clean.ResultCallBack;

/**
 * ================================================
 * 描    述：所有activity的基类
 * ================================================
 */
public abstract class BaseActivity<T extends ViewBinding> extends McBaseActivity implements BaseUI {
    protected static final String TAG = "McBaseActivity";
    /**
     * Created in onCreate only after initView, so it is still null inside initView.
     */
    public RuntimePermissionsManager manager;

    /**
     * 获取activity  获得根view
     *
     * @param context
     * @return
     */
    private static View getRootView(Context context) {
        // Casts the context to Activity, so passing any other context throws ClassCastException.
        return ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
    }

    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Registers the activity before inflating. onDestroy removes it again, so the
            // registration is undone even if setup later fails.
            addActivity();
            // Subclasses must return a non-null binding. A null one throws at getRoot, which the
            // catch turns into finish().
            binding = getViewBinding();
            setContentView(binding.getRoot());
            // Layouts without a view with id statusbar simply skip the immersive status-bar setup.
            View statusbar=findViewById(R.id.statusbar);
            if (statusbar != null) {
                setStatusBarView(statusbar, false, true);
            }
            initView();
            manager = new RuntimePermissionsManager(this);
            setListener();
            setOthers();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 权限被拒绝时提示，确认后执行回调
     */
    public void refusePermission(ResultCallBack resultCallBack) {
        // Only the confirm button runs the callback, and closing the dialog does nothing. A null
        // callback throws when the user confirms.
        new PromptThemeDialog(this, "您拒绝了相关权限申请，该功能将无法正常使用。", new PromptThemeDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                resultCallBack.next();
            }

            @Override
            public void onClose() {

            }
        }).show();
    }

    protected abstract T getViewBinding();

    protected void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 点击事件
     */
    public void defaultClick(View view) {
        // Placeholder click handler that only shows a toast.
        toastMsg("敬请期待");
    }

    /**
     * <p>
     * 显示提示讯息
     *
     * @param msg：提示信息
     */
    @Override
    public void toastMsg(String msg) {
        // Null or empty messages are ignored, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Starts at 0, so the first call to isClickEnabled always passes.
     */
    private long firstTime = 0;

    /**
     * 判断是否快速点击
     *
     * @return
     */
    public boolean isClickEnabled() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // A rejected click does not move the timestamp. For example, clicks at 1000 ms and 2000 ms
        // give a 1000 ms gap, so the second is refused; a click at 2600 ms then gives a 1600 ms
        // gap and passes.
        if ((currentClickTime - firstTime) > 1500) {
            firstTime = currentClickTime;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open so it does not outlive the activity.
        dismissLoading();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 跳转界面
     *
     * @param from
     * @param to
     */
    public void openActivity(Context from, Class<?> to) {
        startActivity(new Intent(from, to));
    }


    /**
     * Always reports logged in.
     */
    protected boolean isLogin() {
        return true;
    }


    /**
     * <p>
     * 将dp值转换为px值
     *
     * @param dpVal:dp值
     */
    public int dp(int dpVal) {
        return Utils.dp2Px(this, dpVal);
    }


    /**
     * <p>
     * 将px值转换为dp值
     *
     * @param pxVal：px值
     */
    public int px(float pxVal) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values half up. For example, 31 px at
        // density 2.0 gives 15.5 + 0.5 = 16 dp.
        return (int) (pxVal / scale + 0.5f);
    }


    /**
     * 设置背景灰色
     *
     * @param bgAlpha
     */
    public void setBackGroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha covers the whole window, from 0 (transparent) to 1 (opaque). Pass 1 to undo the
        // dimming.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置statusbar
     *
     * @param statusbar
     */
    public void setStatusBarView(View statusbar, boolean keyboardEnable, boolean statusBarDarkFont) {
        if (statusbar != null) {
            // ImmersionBar pads the given view to the status bar height. The dark-font flag picks
            // dark status-bar icons for light backgrounds.
            ImmersionBar.with(this)
                    .keyboardEnable(keyboardEnable)
                    .statusBarView(statusbar)
                    .statusBarDarkFont(statusBarDarkFont).init();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every attached fragment gets the result whatever the request code. Fragments extending
        // BaseFragment therefore also report it to their own manager.
        if (getSupportFragmentManager().getFragments() != null
                && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // An empty result, as when a request is interrupted, triggers neither callback.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        // Only the first permission decides. A request for two permissions where just the first is
        // granted still counts as success.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (manager.requestCallback != null) {
                manager.requestCallback.requestSuccess();
            }
        } else {
            if (manager.requestCallback != null) {
                manager.requestCallback.requestFailed();
            }
        }
    }

}
