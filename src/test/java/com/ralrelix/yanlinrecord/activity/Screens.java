package com.ralrelix.yanlinrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.mclibrary.utils.currency.SPUtils;
import com.ralrelix.book.LauncherActivity;
import com.ralrelix.yanlinrecord.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Opens the recorder's screens the way a user reaches them from the launcher, and taps what a
 * user taps on them.
 */
public final class Screens {

    /**
     * The recorder's tabs as the launcher's entry opens them (consent given on the splash screen),
     * on page index (0 audio, 1 screen recording) chosen with its tab button.
     */
    public static ActivityController<MainActivity> openMain(int index) {
        SPUtils.saveCustomBoolean(RuntimeEnvironment.getApplication(), "config", "agreement", true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        findText(launcher.findViewById(com.ralrelix.book.R.id.ll_entries), "变声录屏").performClick();
        SplashActivity splash = startNext(launcher, SplashActivity.class);
        Intent tabs = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tabs.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tabs).setup();
        idle(200);
        main.get().findViewById(index == 0 ? R.id.tv_home_1 : R.id.tv_home_2).performClick();
        idle(200);
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** Builds the screen that from started last, which must be a screen. */
    public static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle(200);
        return activity;
    }

    /** Runs the main looper, and its clock for ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    public static void clickRowChild(RecyclerView list, int position, int viewId) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle(0);
    }

    /** The view under root showing this text; null when none does. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the choice with this text in the dialog shown last. */
    public static void choose(String text) {
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle(0);
    }
}
