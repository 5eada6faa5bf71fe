package com.ralrelix.yanlinrecord.app;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.ralrelix.yanlinrecord.event.ResultCallBack;
import com.ralrelix.yanlinrecord.http.Constant;
import com.ralrelix.yanlinrecord.storage.db.greendao.DBManager;
import com.ralrelix.yanlinrecord.utils.FlowWindowManager;
import com.yl.vlibrary.app.IComponentApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The recorder's app object, started by the host's Application.
 */
public class App implements IComponentApplication {
    public static Application instance;
    private static App app;
    private FlowWindowManager flowWindowManager;

    @Override
    public void onCreate(Application application) {
        // Set before DBManager.init because the database, the server settings and the
        // notifications all reach the context through getInstance, which returns null until this
        // runs.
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
     * Shows the floating screen-recording menu; the menu is made once and shown again afterwards.
     */
    public void showFlowWindow(Context context) {
        // Made only on the first call and reused afterwards, so the context passed on later calls
        // is ignored.
        if (flowWindowManager == null) {
            flowWindowManager = new FlowWindowManager(context);
        }
        flowWindowManager.showMenuWindow();
    }

    /**
     * Fetches an access token for the speech server and hands it to callBack on OkHttp's thread;
     * an empty token when none came, so the synthesis request is refused.
     */
    public void getBaiduAccessToken(ResultCallBack callBack) {
        String url = Constant.getServerUrl(Constant.KEY_BAIDU_TOKEN_URL, Constant.DEFAULT_BAIDU_TOKEN_URL)
                + "oauth/2.0/token?grant_type=client_credentials&client_id=" + Constant.BAIDU_API_KEY
                + "&client_secret=" + Constant.BAIDU_SECRET_KEY;
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure also reports an empty token rather than an error, so callers
                // only need to test for empty.
                callBack.next("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // optString gives "" when access_token is missing, and a non-JSON body ends in
                    // the catch below; both match the failure path.
                    callBack.next(new JSONObject(response.body().string()).optString("access_token"));
                } catch (JSONException e) {
                    callBack.next("");
                }
            }
        });
    }
}
