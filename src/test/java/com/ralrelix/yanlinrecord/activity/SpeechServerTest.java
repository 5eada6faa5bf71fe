package com.ralrelix.yanlinrecord.activity;

import android.app.Activity;
import android.content.Context;

import com.ralrelix.yanlinrecord.RecordFlow;
import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.http.Constant;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import servers.SpeechServer;

/**
 * Runs the speech replacement on a free port of this machine and points both speech settings at
 * it. Robolectric's players stream their http sources from it: a refused source never prepares,
 * and a served one lasts as long as its WAV.
 */
public abstract class SpeechServerTest {
    protected SpeechServer server;

    @Before
    public void startServer() throws Exception {
        server = SpeechServer.start(0);
        pointSettings(server, server);
        // The player's media info is taken from what the server really serves, so duration follows
        // the synthesized WAV.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        (String) ReflectionHelpers.getField(source, "dataSource")).openConnection();
                // A negative preparation delay means the player never finishes preparing, as with
                // a refused source.
                if (connection.getResponseCode() != 200) {
                    return new ShadowMediaPlayer.MediaInfo(0, -1);
                }
                try (InputStream in = connection.getInputStream()) {
                    // Drops the 44-byte WAV header; with two bytes per sample, 2 * SAMPLE_RATE
                    // bytes of PCM last 1000 ms.
                    int pcm = in.readAllBytes().length - 44;
                    return new ShadowMediaPlayer.MediaInfo(pcm * 1000 / (SpeechServer.SAMPLE_RATE * 2), 0);
                }
            } catch (Exception e) {
                // The provider cannot throw checked exceptions, so failures surface as unchecked
                // ones.
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Token and synthesis may point at different servers, so a test can hand synthesis a token
     * that server never issued. commit writes synchronously, so the next screen reads the new
     * addresses.
     */
    protected static void pointSettings(SpeechServer token, SpeechServer synthesis) {
        App.getInstance().getSharedPreferences(Constant.SERVER_CONFIG, Context.MODE_PRIVATE).edit()
                .putString(Constant.KEY_BAIDU_TOKEN_URL, "http://127.0.0.1:" + token.getPort() + "/")
                .putString(Constant.KEY_BAIDU_TTS_URL, "http://127.0.0.1:" + synthesis.getPort() + "/")
                .commit();
    }

    /** Points the token setting at an address nobody answers, so every token comes back empty. */
    protected static void noToken() {
        // Nothing listens on port 1, so the token request fails.
        App.getInstance().getSharedPreferences(Constant.SERVER_CONFIG, Context.MODE_PRIVATE).edit()
                .putString(Constant.KEY_BAIDU_TOKEN_URL, "http://127.0.0.1:1/").commit();
    }

    /** The screen the audio tab's button opens. */
    protected static <T extends Activity> T openFromAudioTab(int buttonId, Class<T> screen) {
        // Returns the screen the button started, built by RecordFlow from MainActivity's next
        // intent.
        MainActivity main = RecordFlow.openMain().get();
        main.findViewById(buttonId).performClick();
        return RecordFlow.startNext(main, screen);
    }
}
