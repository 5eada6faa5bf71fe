package com.ralrelix.yanlinrecord.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.yanlinrecord.app.App;
import com.ralrelix.yanlinrecord.http.Constant;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        (String) ReflectionHelpers.getField(source, "dataSource")).openConnection();
                if (connection.getResponseCode() != 200) {
                    return new ShadowMediaPlayer.MediaInfo(0, -1);
                }
                try (InputStream in = connection.getInputStream()) {
                    int pcm = in.readAllBytes().length - 44;
                    return new ShadowMediaPlayer.MediaInfo(pcm * 1000 / (SpeechServer.SAMPLE_RATE * 2), 0);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void pointSettings(SpeechServer token, SpeechServer synthesis) {
        App.getInstance().getSharedPreferences(Constant.SERVER_CONFIG, Context.MODE_PRIVATE).edit()
                .putString(Constant.KEY_BAIDU_TOKEN_URL, "http://127.0.0.1:" + token.getPort() + "/")
                .putString(Constant.KEY_BAIDU_TTS_URL, "http://127.0.0.1:" + synthesis.getPort() + "/")
                .commit();
    }

    /** The screen the audio tab's button opens, as the launcher's recorder entry leads there. */
    protected static <T extends Activity> T openFromAudioTab(int buttonId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(buttonId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    public static void clickRowChild(RecyclerView list, int position, int viewId) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root showing this text, e.g. a choice in a dialog; null when none does. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the choice with this text in the dialog shown last. */
    public static void choose(String text) {
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
