/*
 * Base for dialogs that use the transparentFrameWindowStyle theme and take their content from a
 * ViewBinding. onCreate sets the binding's root as content, then calls initView, setListener and
 * setOthers in that order. Loading indicators are passed on to the host activity only when the
 * dialog's context is a BaseActivity.
 */
package com.ralrelix.yanlinrecord.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.port.BaseUI;
import com.hjq.toast.ToastUtils;
import com.ralrelix.yanlinrecord.R;

public abstract class BaseDialog<T extends ViewBinding> extends Dialog implements BaseUI {

  protected T binding;
  /**
   * Kept so showLoading and dismissLoading can reach the host activity.
   */
  public Context mContext = null;

  public BaseDialog(Context context) {
    super(context, R.style.transparentFrameWindowStyle);
    this.mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built before initView so subclasses can use it there.
    binding = getViewBinding();
    setContentView(binding.getRoot());
    initView();
    setListener();
    setOthers();
  }

  protected abstract T getViewBinding();

  protected void toastMsg(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.show(msg);
    }
  }

  protected <T extends View> T findView(int id, View view) {
    return view.findViewById(id);
  }

  /**
   * 设定弹出框各参数
   *
   * @param gravity 画面位置
   * @param animation 是否有动画
   */
  public void setWindowData(int gravity, boolean animation) {
    // If getWindow returns null, nothing changes. Otherwise the dialog spans the full width and
    // wraps its content height at the given gravity, with the menu animation only when requested.
    Window window = getWindow();
    if (window != null) {
      window.setGravity(gravity);
      if (animation) {
        window.setWindowAnimations(R.style.main_menu_animstyle);
      }
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }
  }

  public void showLoading() {
    // With a context that is not a BaseActivity, such as an application context, nothing is shown.
    if (mContext instanceof BaseActivity) {
      ((BaseActivity) mContext).showLoading();
    }
  }

  public void dismissLoading() {
    if (mContext instanceof BaseActivity) {
      ((BaseActivity) mContext).dismissLoading();
    }
  }
}
