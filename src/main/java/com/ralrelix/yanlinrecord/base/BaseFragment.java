/*
 * Base for fragments built from a ViewBinding that also track whether they are actually visible to
 * the user. onCreateView stores the inflater and container, reads the isNativeChannel argument,
 * creates the loading dialog once, creates a new RuntimePermissionsManager, builds the binding,
 * calls initView, styles an optional status bar view, then calls setListener and setOthers.
 * Hide/show, resume and pause each trigger a delayed recheck that reports every change in
 * visibility once through onUserVisityChange. Permission results go to PermissionReq first and
 * then to the manager's callback.
 */
package com.ralrelix.yanlinrecord.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.basic.McBaseFragment;
import com.base.mclibrary.dialog.LoadingDialog;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrelix.yanlinrecord.R;
import com.ralrelix.yanlinrecord.utils.PermissionReq;

public abstract class BaseFragment<T extends ViewBinding> extends McBaseFragment implements BaseUI {

  protected static final String TAG = "McBaseFragment";
  public RuntimePermissionsManager manager;
  public boolean isDarkFont = true;
  public LayoutInflater inflater;
  public ViewGroup container;
  /**
   * Last value reported to onUserVisityChange. It starts false, so the first check that finds the
   * fragment visible and resumed reports true.
   */
  public boolean isVisityToUser = false;
  public boolean isNativeChannel = false;
  protected InputMethodManager inputMethodManager;
  protected T binding;
  /**
   * Created only when still null, so a recreated view reuses the same dialog.
   */
  private LoadingDialog loading = null;

  /**
   * 是否需要登录
   */
  protected boolean isLogin() {
    return true;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getActivity is used directly here and when creating the manager, so the fragment must be
    // attached when its view is created.
    inputMethodManager =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    this.inflater = inflater;
    this.container = container;
    if (getArguments() != null) {
      // Stays false when there are no arguments or the key is missing.
      isNativeChannel = getArguments().getBoolean("isNativeChannel", false);
    }
    if (loading == null) {
      loading = new LoadingDialog(getActivity());
    }
    manager = new RuntimePermissionsManager(getActivity());
    // Built before initView so subclasses can use it there. Unlike BaseActivity, status bar
    // styling runs after initView.
    binding = getViewBinding(inflater, container);
    initView();
    View statusBar = binding.getRoot().findViewById(R.id.statusbar);
    if (statusBar != null) {
      setStatusBarView(statusBar, false, getResources().getBoolean(R.bool.dark_statusbar));
    }
    setListener();
    setOthers();
    return binding.getRoot();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    solveUserVisity();
  }

  @Override
  public void onResume() {
    super.onResume();
    solveUserVisity();
  }

  @Override
  public void onPause() {
    super.onPause();
    solveUserVisity();
  }

  public void solveUserVisity() {
    // isVisible and isResumed are read 100 ms later on a Handler bound to the calling thread's
    // looper, not during the lifecycle callback. The hook fires only when the combined state
    // differs from the last reported value, so several callbacks with no net change report
    // nothing.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        boolean value = isVisible() && isResumed();
        if (value != isVisityToUser) {
          isVisityToUser = isVisible() && isResumed();
          onUserVisityChange(isVisityToUser);
        }
      }
    }, 100);
  }

  /**
   * Hook for subclasses, called with true when the fragment becomes both visible and resumed and
   * with false when it stops being so. It does nothing by default.
   */
  protected void onUserVisityChange(boolean isVisitToUser) {

  }

  public void openActivity(Context context, Class<?> clazz) {
    startActivity(new Intent(context, clazz));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // PermissionReq receives every result before the manager's callback. As in BaseActivity, only
    // grantResults[0] decides success or failure, and an empty array triggers neither callback.
    PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

  /**
   * 用于切换Fragment后初始化一些动作
   */
  public void onPageSelect() {

  }

  /**
   * 判断当前是否网络连接
   *
   * @return boolean
   */
  public boolean checkNetworkAvailable() {
    // Returns true on the first network entry in the CONNECTED state and false when the service is
    // missing or nothing is connected. It needs an attached activity.
    ConnectivityManager cm =
        (ConnectivityManager)
            getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    } else {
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

  /**
   * Called once per onCreateView with the inflater and parent container passed to it; the returned
   * root becomes the fragment's view.
   */
  protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);

  public void setStatusBarView(final View statusBarView, boolean keyboardEnable, boolean darkFont) {
    if (statusBarView != null) {
      ImmersionBar.with(this).keyboardEnable(keyboardEnable).statusBarView(statusBarView)
          .statusBarDarkFont(darkFont).init();
    }
  }

  /**
   * 将dp 转换成 px
   */
  public int dp(int dp) {
    return Utils.dp2Px(getActivity(), dp);
  }
}
