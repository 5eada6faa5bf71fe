package com.dordadex.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the cleaner's tests share: files in the test's shared storage, waiting for the scan
 * threads, tapping what a screen or dialog shows, and following the screen a tap started.
 */
public final class CleanTestHelper {
    private CleanTestHelper() {
    }

    /**
     * All-files access as its settings page grants it, through the app op; Environment
     * .isExternalStorageManager needs a storage volume to ask about.
     */
    public static void grantFiles() {
        ShadowEnvironment.addExternalDir("volume");
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** A file of {@code size} bytes (sparse) under shared storage, last changed {@code daysAgo}. */
    public static File file(String path, long size, int daysAgo) throws Exception {
        return file(new File(Environment.getExternalStorageDirectory(), path), size, daysAgo);
    }

    public static File file(File file, long size, int daysAgo) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sizes the file without writing data, so 10 MB files cost nothing to make.
            out.setLength(size);
        }
        // 24L forces long arithmetic. In int, anything past about 24 days overflows: 200 days is
        // 17,280,000,000 ms.
        file.setLastModified(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
        return file;
    }

    /** Runs the main looper, letting worker threads go on, until {@code done} holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs at most 1000 rounds. Each round moves the looper clock 10 ms and sleeps 10 ms
        // of real time so worker threads can run, which gives a cap of about 10 s.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The condition is checked once more, so success on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing exactly {@code text} in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        // contentEquals matches any CharSequence, spanned text included. The search is depth-first
        // and returns the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of view {@code id} in each row the list shows, top to bottom. */
    public static List<String> rows(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080×4000 measure and layout makes the RecyclerView attach rows without a
        // window. Only rows fitting in 4000 px are returned, and rows lacking id are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(id);
            if (row != null) {
                texts.add(((TextView) row).getText().toString());
            }
        }
        return texts;
    }

    /** Checks that {@code from} started {@code screen}, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
