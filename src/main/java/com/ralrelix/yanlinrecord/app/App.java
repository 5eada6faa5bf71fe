package com.ralrelix.yanlinrecord.app;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.yl.vlibrary.app.IComponentApplication;

/**
 * The recorder's app object, started by the host's Application.
 */
public class App implements IComponentApplication {
    public static Application instance;
    private static App app;

    @Override
    public void onCreate(Application application) {
        instance = application;
        app = this;
        ToastUtils.init(instance);
        DBManager.init(instance);
    }

    public static App getApp() {
        return app;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Shows the floating screen-recording menu.
     */
    public void showFlowWindow(Context context) {
    }

    /**
     * Fetches an access token for the speech server and hands it to callBack.
     */
    public void getBaiduAccessToken(ResultCallBack callBack) {
    }
}
