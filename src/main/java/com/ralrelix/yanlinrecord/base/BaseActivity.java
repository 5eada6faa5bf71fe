/*
 * Gives activities a common base that sets their layout from a ViewBinding and shares helpers for
 * toasts, a click throttle, network checks, dp/px conversion, window dimming, status bar styling
 * and permission callbacks. onCreate fixes the setup order: register in AppManager, build and set
 * the binding, style an optional status bar view, call initView, create the
 * RuntimePermissionsManager, then call setListener and setOthers. onDestroy removes the activity
 * from AppManager again. Permission and activity results are forwarded to the attached fragments.
 */
package com.ralrelix.yanlinrecord.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.app.AppManager;
import com.base.mclibrary.basic.McBaseActivity;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.ralrelix.yanlinrecord.R;

public abstract class BaseActivity<T extends ViewBinding> extends McBaseActivity implements BaseUI {

  protected static final String TAG = "McBaseActivity";

  /**
   * Created in onCreate only after initView, so it is still null while initView runs;
   * onRequestPermissionsResult reads its requestCallback.
   */
  public RuntimePermissionsManager manager;
  /**
   * Assigned from getViewBinding before initView, so subclasses can use it from initView onward.
   */
  protected T binding;
  /**
   * Time of the last accepted click; the starting value of 0 lets the first call pass.
   */
  private long firstTime = 0;

  /**
   * Returns true and restarts the window only when more than 1200 ms have passed since the last
   * accepted call. For example, after a call accepted at 5000, a call at 6000 is refused and
   * leaves the window in place, and a call at 6300 is accepted.
   */
  public boolean isClickEnabled() {
    long currentTime = System.currentTimeMillis();
    if ((currentTime - firstTime) > (1200)) {
      firstTime = currentTime;
      return true;
    } else {
      return false;
    }
  }

  /**
   * The cast requires that context is an Activity.
   */
  private static View getRootView(Context context) {
    return (((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content));
  }

  /**
   * 是否需要登录
   */
  protected boolean isLogin() {
    return true;
  }

  /**
   * 将当前Activity推入栈中
   */
  protected void addActivity() {
    AppManager.getAppManager().addActivity(this);
  }

  /**
   * Placeholder click handler that only shows a fixed toast message.
   */
  public void defaultClick(View v) {
    toastMsg("敬请期待");
  }

  @Override
  public void toastMsg(String msg) {
    // Null or empty messages are dropped without a toast.
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.show(msg);
    }
  }

  /**
   * 判断当前是否网络连接
   *
   * @return boolean
   */
  public boolean checkNetworkAvailable() {
    ConnectivityManager cm =
        (ConnectivityManager)
            getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    } else {
      // Returns true on the first entry in the CONNECTED state and prints each entry's state and
      // type to standard output along the way. A null manager, or no entries, gives false.
      NetworkInfo[] info = cm.getAllNetworkInfo();
      if (info != null && info.length > 0) {
        for (int i = 0; i < info.length; i++) {
          System.out.println(i + "状态" + info[i].getState());
          System.out.println(i + "类型" + info[i].getTypeName());
          if (info[i].getState() == NetworkInfo.State.CONNECTED) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    dismissLoading();
    // Undoes the registration made by addActivity in onCreate.
    AppManager.getAppManager().removeActivity(this);
  }

  public void openActivity(Context context, Class<?> clazz) {
    startActivity(new Intent(context, clazz));
  }

  /**
   * 将dp 转换成 px
   */
  public int dp(int dp) {
    return Utils.dp2Px(this, dp);
  }

  /**
   * 将px 转换成dp
   */
  public int px(float pxValue) {
    final float scale = getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest value: 31 px at density 2.0 gives 15.5
    // + 0.5 = 16.
    return (int) (pxValue / scale + 0.5f);
  }

  /**
   * 设置添加屏幕的背景透明度
   */
  public void setBackGroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha; //0.0-1.0
    getWindow().setAttributes(lp);
  }

  /**
   * Does nothing when statusBarView is null; otherwise ImmersionBar uses that view as the status
   * bar placeholder.
   */
  public void setStatusBarView(final View statusBarView, boolean keyboardEnable, boolean darkFont) {
    if (statusBarView != null) {
      ImmersionBar.with(this).keyboardEnable(keyboardEnable).statusBarView(statusBarView)
          .statusBarDarkFont(darkFont).init();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Each fragment in the support fragment manager gets the same result after the activity's own
    // handling.
    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager()
        .getFragments().size() > 0) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }

    // Only grantResults[0] picks success or failure, so when several permissions are requested the
    // others are ignored. An empty array triggers neither callback.
    if (grantResults != null && grantResults.length > 0) {
      switch (grantResults[0]) {
        case PackageManager.PERMISSION_GRANTED:
          if (manager.requestCallback != null) {
            manager.requestCallback.requestSuccess();
          }
          break;

        default:
          if (manager.requestCallback != null) {
            manager.requestCallback.requestFailed();
          }
          break;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager()
        .getFragments().size() > 0) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any exception during setup is printed and the activity finishes rather than staying partly
    // built.
    try {
      addActivity();
      binding = getViewBinding();
      setContentView(binding.getRoot());
      // The statusbar view is optional. Layouts without it skip styling, and the font color comes
      // from the dark_statusbar boolean resource.
      View statusBar = findViewById(R.id.statusbar);
      if (statusBar != null) {
        setStatusBarView(statusBar, false, getResources().getBoolean(R.bool.dark_statusbar));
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
   * Called once in onCreate, before setContentView, to inflate the subclass's layout.
   */
  protected abstract T getViewBinding();
}
