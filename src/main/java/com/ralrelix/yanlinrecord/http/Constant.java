package com.ralrelix.yanlinrecord.http;

import android.content.Context;

import com.ralrelix.yanlinrecord.app.App;

/**
 * Addresses the recorder uses. The servers' base addresses are settings: preferences file
 * {@link #SERVER_CONFIG}, one key per server, each with a default on this machine.
 */
public class Constant {
    /** 隐私协议 */
    public static final String URL_PRIVITE = "file:///android_asset/url_1.html";

    /**
     * The preferences file name; renaming it sends every stored address back to its default.
     */
    public static final String SERVER_CONFIG = "server";
    /** 意见反馈服务器 (stubs/servers/FeedbackServer.java) */
    public static final String KEY_FEEDBACK_URL = "feedback_url";
    /**
     * Defaults end in '/': Retrofit's baseUrl rejects one without it, and the token URL is built
     * by appending a path.
     */
    public static final String DEFAULT_FEEDBACK_URL = "http://127.0.0.1:8091/";
    /** 百度语音: 鉴权(oauth/2.0/token)与合成(text2audio)的地址 (stubs/servers/SpeechServer.java) */
    public static final String KEY_BAIDU_TOKEN_URL = "baidu_token_url";
    public static final String DEFAULT_BAIDU_TOKEN_URL = "http://127.0.0.1:8092/";
    public static final String KEY_BAIDU_TTS_URL = "baidu_tts_url";
    public static final String DEFAULT_BAIDU_TTS_URL = "http://127.0.0.1:8092/";
    public static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
    public static final String BAIDU_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";

    /** The base address stored under key, or def when none is set. */
    public static String getServerUrl(String key, String def) {
        // Needs App.onCreate to have run first, since getInstance is null before that.
        return App.getInstance().getSharedPreferences(SERVER_CONFIG, Context.MODE_PRIVATE)
                .getString(key, def);
    }
}
