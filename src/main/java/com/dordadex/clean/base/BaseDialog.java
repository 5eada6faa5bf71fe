/*
 * Base for dialogs built on ViewBinding, using a transparent frame style. onCreate inflates the
 * binding, sets it as content, then calls initView, setListener and setOthers in that order, so
 * the binding is ready in all three. The loading indicator is delegated to the hosting
 * BaseActivity and silently skipped for any other context.
 */
package com.dordadex.clean.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.port.BaseUI;
import com.hjq.toast.ToastUtils;
import com.dordadex.clean.R;

public abstract class BaseDialog<T extends ViewBinding> extends Dialog implements BaseUI {
    protected T binding;
    public Context mContext = null;
    public BaseDialog(Context context) {
        // The style is applied to the dialog window at construction, before any content is set.
        super(context, R.style.transparentFrameWindowStyle);
        this.mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=getViewBinding();
        // The binding must be non-null here, or getRoot throws during onCreate.
        setContentView(binding.getRoot());
        initView();
        setListener();
        setOthers();
    }

    protected abstract T getViewBinding( );




    /**
     * 显示Toast消息
     *
     * @param msg
     */
    protected void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * dialog找从对应View
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T findView(int id, View view) {
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller's assignment.
        return (T) view.findViewById(id);
    }

    /**
     * 设置dialog属性
     *
     * @param position  dialog的位置
     * @param animation 是否有动画
     */
    public void setWindowData(int position, boolean animation) {
        Window win = getWindow();
        if (null != win) {
            // position is a Gravity value, such as Gravity.BOTTOM to dock the dialog at the bottom
            // edge.
            win.setGravity(position);

            if (animation) {
                win.setWindowAnimations(R.style.main_menu_animstyle);
            }
            WindowManager.LayoutParams lp = win.getAttributes();
            //设置对话框布局宽高
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    /**
     * 显示加载等待
     */

    public void showLoading() {
        // A context that is not a BaseActivity, such as a wrapped context, skips the loading
        // indicator silently.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading();
        }
    }

    /**
     * 关闭控件等待
     */
    public void dismissLoading() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissLoading();
        }
    }
}
