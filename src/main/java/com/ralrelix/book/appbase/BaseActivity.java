/*
 * Provides a shared activity base that runs a fixed startup sequence in onCreate. The sequence
 * registers the activity with an app-wide tracker, calls initView, sizes an optional status-bar
 * placeholder, creates the permission manager, then calls setListener and setOthers. Any exception
 * in that sequence is printed and the activity finishes. onDestroy removes the activity from the
 * tracker. Activity results and permission results are forwarded to every attached fragment, and
 * for permissions the first result is also reported to the callback held by the permission
 * manager.
 */
package com.ralrelix.book.appbase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.mclibrary.app.AppManager;
import com.base.mclibrary.basic.McBaseActivity;
import com.base.mclibrary.port.BaseUI;
import com.base.mclibrary.utils.currency.Utils;
import com.base.mclibrary.utils.function.RuntimePermissionsManager;
import com.base.mclibrary.views.MyToast;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrelix.book.R;
import com.ralrelix.book.utils.DensityUtil;

public abstract class BaseActivity extends McBaseActivity implements BaseUI {
    protected static final String TAG = "McBaseActivity";
    /**
     * Time in milliseconds of the last accepted click; starting at 0 means the first call always
     * passes, since the current time is far above 1500.
     */
    private long        firstTime = 0;
    protected final int LOGIN_CODE = 10086;

    /**
     * One toast is kept and reused so rapid messages replace its text instead of stacking separate
     * toasts.
     */
    private MyToast mToast;

    /**
     * Null until onCreate creates it after initView, so only setListener, setOthers and later code
     * can rely on it; onRequestPermissionsResult reads its requestCallback.
     */
    public RuntimePermissionsManager manager;

    /**
     * 表单中加保护用，1.5秒内只允许点击一次
     */
    public boolean isClickEnabled() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - firstTime) > 1500) {
            firstTime = currentTime;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns true at the first network reported as CONNECTED; it returns false when the service
     * is missing, when no networks are listed or when none is connected.
     */
    public boolean checkNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                System.out.println(i + "状态" + info[i].getState());
                System.out.println(i + "类型" + info[i].getTypeName());
                // 判断当前网络状态是否为连接状态
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setStatusBarView(View view, boolean keyboardEnable, boolean statusBarDarkFont) {
        // A null view makes this a no-op, so layouts without a placeholder skip ImmersionBar
        // setup.
        if (view != null) {
            ImmersionBar.with(this)
                    .keyboardEnable(keyboardEnable)
                    .statusBarView(view)
                    .statusBarDarkFont(statusBarDarkFont)
                    .init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration comes first so the removal in onDestroy still pairs with it when a
            // later step throws and finish() runs.
            addActivity();
            initView();

            // Layouts without a view with id statusbar skip the sizing; when present, its height
            // is set to the status-bar height so content starts below the bar.
            View statusBarView = findViewById(R.id.statusbar);
            if (statusBarView != null) {
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = DensityUtil.getStatusBarHeight(this);
                statusBarView.setLayoutParams(params);
                setStatusBarView(statusBarView, false, getResources().getBoolean(R.bool.dark_statusbar));
            }

            // Created after initView and before setListener, so listeners that check or request
            // permissions find it ready.
            manager=new RuntimePermissionsManager(this);

            setListener();
            setOthers();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    protected void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    public void defaultClick(View view) {
        toastMsg("敬请期待");
    }

    @Override
    public void toastMsg(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (mToast == null) {
                mToast = MyToast.makeText(this, msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setMsg(msg);
            }
            mToast.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        AppManager.getAppManager().removeActivity(this);
    }

    public void openActivity(Context context, Class<?> clz) {
        startActivity(new Intent(context, clz));
    }


    public int dp(int dp) {
        return Utils.dp2Px(this, dp);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackGroundAlpha(float bgAlpha) {
        // Window alpha ranges from 0.0, fully transparent, to 1.0, opaque.
        final Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
    }


    public void getErrorInfo(Exception e) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to every fragment in the support fragment manager so fragments receive
        // results for requests started through the activity.
        if (getSupportFragmentManager().getFragments() != null &&
                getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getSupportFragmentManager().getFragments() != null &&
                getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // Only the first grant result decides success or failure; in a two-permission request
        // where the first is granted and the second denied, requestSuccess is called.
        if(grantResults != null && grantResults.length>0)
        {
            if(grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                if(manager.requestCallback!=null)
                {
                    manager.requestCallback.requestSuccess();
                }
            }else {
                if(manager.requestCallback!=null)
                {
                    manager.requestCallback.requestFailed();
                }
            }

        }
    }
}
