/*
 * Checks the launcher under Robolectric with native graphics on a 360×640 dp extra-high-density
 * screen. start() builds the activity and draws its decor view into a bitmap saved as a PNG. It
 * then collects the visible texts through collectTexts and prints them. entriesStartTheirScreens
 * clicks every entry button and checks that each click starts an intent the package manager can
 * resolve. Each test builds its own activity, so the two share no state.
 */
package com.ralrelix.book;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start: the launcher opens, and each entry starts a screen the manifest declares.
 * {@link #start()} is also the README's start command: it saves target/launcher.png and prints
 * the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherActivityTest {

    @Test
    public void start() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the work posted during setup, so the drawn frame and the collected texts include
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so this relies on the layout pass that
        // setup() already ran on the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws FileNotFoundException.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Launcher screen saved to " + png.getAbsolutePath() + "\n" + texts);
        // Only the title string is required among the shown texts; the other entries are printed
        // but not checked.
        assertTrue(texts.toString().contains(activity.getString(R.string.launcher_title)));
    }

    @Test
    public void entriesStartTheirScreens() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        LinearLayout entries = activity.findViewById(R.id.ll_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child of ll_entries is cast to Button, so any other kind of child view would
            // fail the test with a ClassCastException.
            Button entry = (Button) entries.getChildAt(i);
            entry.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // the intent from its own click, or null if the click started nothing.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(entry.getText().toString(), started);
            // resolveActivity returns null when no declared activity matches the intent, which is
            // how an entry missing from the manifest is caught.
            assertNotNull(entry.getText() + " is not in the manifest",
                    activity.getPackageManager().resolveActivity(started, 0));
        }
    }

    /**
     * Walks the tree depth-first, parent before children. A view that is not VISIBLE returns at
     * once, so its whole subtree is skipped, and an empty TextView adds no line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
