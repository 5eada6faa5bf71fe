/*
 * Base for fragments built on ViewBinding. onCreateView stores the input service, inflater and
 * container, creates the loading dialog once and a new permission manager, builds the binding,
 * then calls initView, styles an optional status bar, then calls setListener and setOthers, and
 * returns the binding root. onResume, onPause and onHiddenChanged each schedule a check 100 ms
 * later, which calls onUserVisityChange only when the combined visible-and-resumed state flips.
 * Permission results are judged on the first grant result and reported to the manager's callback.
 */
package com.dordadex.clean.base;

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

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.base.mclibrary.basic.McBaseFragment;
import com.base.mclibrary.dialog.LoadingDialog;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dordadex.clean.R;

public abstract class BaseFragment<T extends ViewBinding> extends McBaseFragment implements BaseUI {
    protected static final String TAG = "McBaseFragment";
    protected InputMethodManager inputMethodManager;
    protected T binding;
    public LayoutInflater inflater;
    public ViewGroup container;
    /**
     * Created once per fragment instance and reused when the view is recreated.
     */
    private LoadingDialog loading = null;
    /**
     * Must be set before onCreateView runs to choose dark or light status-bar icons.
     */
    public boolean isDarkFont=true;

    public RuntimePermissionsManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds while the fragment is attached.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inflater = inflater;
        this.container = container;
        if (loading == null) {
            loading = new LoadingDialog(getActivity());
        }
        manager = new RuntimePermissionsManager(getActivity());
        binding=getViewBinding(inflater, container);
        initView();
        // The status bar is styled after initView, so initView cannot rely on its padding.
        View statusbar=binding.getRoot().findViewById(R.id.statusbar);
        if (statusbar != null)
        {
            setStatusBarView(statusbar, false,isDarkFont);
        }
        setListener();
        setOthers();
        return binding.getRoot();
    }

    public void openActivity(Context from, Class<?> to) {
        startActivity(new Intent(from, to));
    }
    protected abstract T getViewBinding( LayoutInflater inflater, ViewGroup container);

    protected boolean isLogin() {
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result triggers neither callback. Otherwise only the first entry decides
        // success or failure.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        solveUserVisity();
    }

    /**
     * 当前是否对用户可见
     */
    public boolean isVisityToUser = false;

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
        // The delay lets the hidden and resumed flags settle. For example, an onPause followed by
        // onResume within 100 ms leaves the state resumed and unchanged, so no callback fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((BaseFragment.this.isVisible() && BaseFragment.this.isResumed()) != isVisityToUser) {
                    isVisityToUser = BaseFragment.this.isVisible() && BaseFragment.this.isResumed();
                    onUserVisityChange(isVisityToUser);
                }
            }
        }, 100);
    }

    /**
     * Empty by default. Subclasses override it to react when the fragment is shown or hidden.
     */
    protected void onUserVisityChange(boolean visible) {
    }

    public boolean checkNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Returns true at the first entry in the CONNECTED state and prints the state and type
            // of each entry checked. It returns false when no entry is connected or the service is
            // missing.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "状态" + info[i].getState());
                    System.out.println(i + "类型" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public void setStatusBarView(View statusbar, boolean keyboardEnable, boolean statusBarDarkFont) {
        if (statusbar != null) {
            ImmersionBar.with(this)
                    .keyboardEnable(keyboardEnable)
                    .statusBarView(statusbar)
                    .statusBarDarkFont(statusBarDarkFont).init();
        }
    }


    /**
     * Requires an attached activity, since the conversion reads its resources.
     */
    public int dp(int dpVal){
        return Utils.dp2Px(getActivity(),dpVal);
    }


}
