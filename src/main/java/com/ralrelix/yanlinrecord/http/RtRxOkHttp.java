package com.ralrelix.yanlinrecord.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on OkHttp, with RxJava 2 calls and Gson answers.
 */
public class RtRxOkHttp {
    private static RtRxOkHttp instance;
    /**
     * One client is shared by every Retrofit built below, so connections and the 15 s connect and
     * read limits are shared too.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized RtRxOkHttp getInstance() {
        if (instance == null) {
            instance = new RtRxOkHttp();
        }
        return instance;
    }

    /** The feedback server's API, at the address its setting holds now. */
    public static ApiService getApiService() {
        // Built on every call so a changed feedback address applies to the next request. A stored
        // value without a trailing '/' makes build() throw.
        return new Retrofit.Builder()
                .baseUrl(Constant.getServerUrl(Constant.KEY_FEEDBACK_URL, Constant.DEFAULT_FEEDBACK_URL))
                .client(getInstance().client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Runs the request off the main thread and answers on it: (data, true, null) with the parsed
     * answer, or (null, false, error). type names the kind of request for the caller.
     */
    public void createRtRx(Observable observable, HttpListener listener, int type) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(data -> listener.onResult(data, true, null),
                        t -> listener.onResult(null, false, (Throwable) t));
    }

    public interface HttpListener {
        void onResult(Object data, boolean success, Throwable t);
    }
}
