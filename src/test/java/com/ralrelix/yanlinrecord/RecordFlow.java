package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.mclibrary.utils.currency.SPUtils;
import com.ralrelix.book.LauncherActivity;
import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.activity.SplashActivity;
import com.ralrelix.yanlinrecord.app.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Opens the recorder's screens the way a user reaches them: from the launcher's entry on, and taps
 * what a user taps on them.
 */
public final class RecordFlow {

    /** The intent the launcher's recorder entry starts, which opens the splash screen. */
    static Intent launcherEntry() {
        // Finds the recorder's entry by its exact label and returns the intent it starts. Fails if
        // no entry has that label.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        LinearLayout entries = launcher.findViewById(com.ralrelix.book.R.id.ll_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals("变声录屏")) {
                entry.performClick();
                Intent intent = shadowOf(launcher).getNextStartedActivity();
                assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
                return intent;
            }
        }
        throw new AssertionError("no recorder entry in the launcher");
    }

    /** The tabs, reached through the splash screen with consent already given. */
    public static ActivityController<MainActivity> openMain() {
        // Consent is stored before the splash is built, so the splash goes on to MainActivity.
        SPUtils.saveCustomBoolean(App.getInstance(), "config", "agreement", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherEntry()).setup().get();
        return buildNext(splash, MainActivity.class);
    }

    /**
     * The tabs on the page that the tab button tabId chooses, once the pager has scrolled to it,
     * with no screen left in the started lists (a page's tests look there for what it starts).
     */
    public static ActivityController<MainActivity> openMain(int tabId) {
        ActivityController<MainActivity> main = openMain();
        main.get().findViewById(tabId).performClick();
        idle(200);
        // Empties the started list, so a page's tests see only what they start themselves.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** Builds the screen that from started last, which must be a cls. */
    public static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        return buildNext(from, cls).get();
    }

    /**
     * Takes the next started intent (removing it from the list), checks its class, and runs the
     * screen through create, start and resume. It then idles for the work the screen posted.
     */
    public static <T extends Activity> ActivityController<T> buildNext(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return activity;
    }

    public static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // Returns the first fragment of type cls among those the manager has added.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " is not on a page");
    }

    /** Clicks the view with id in the list's row at position. */
    public static void clickRowChild(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that was never laid out. Without
        // this layout the click would throw NullPointerException.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    public static void layout(View view) {
        // Exactly 1080x4000 px, so every row of a short list gets a holder. Rows below 4000 px
        // still have none.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The first view of type cls under view. */
    public static <T extends View> T firstOf(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        // Searches depth-first in child order, so the first match in that order wins. Returns null
        // when none matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing text in the dialog shown last. */
    public static void clickInDialog(String text) {
        TextView choice = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // performClick returns false when the view has no click listener. The failure message is
        // the text that was sought.
        assertTrue(text, choice != null && choice.performClick());
        idle();
    }

    /** The texts of the text views shown under view, one a line. */
    static String shownText(View view) {
        StringBuilder texts = new StringBuilder();
        // Unlike collectTexts, empty texts still add a blank line. Views that are not VISIBLE add
        // nothing.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The view under view showing text; null when none does. */
    public static TextView findText(View view, String text) {
        // Exact, case-sensitive match. Hidden views match too.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

    /**
     * Robolectric keeps shared storage apart from its public folders, and FileProvider keeps the
     * folders of the first test that used it: puts the public folders under shared storage again
     * and makes FileProvider read this test's folders.
     */
    public static void prepareFileProvider() throws Exception {
        // Makes the parent of the public Downloads folder the shared storage root again.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Reads FileProvider's private static "sCache" field. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Every player made from now on, in order. Each answers a call in a wrong state as a phone's
     * does, and takes 100 ms longer to prepare than the one made before it.
     */
    public static List<MediaPlayer> players() {
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener is static in the shadow. Each call replaces the previous one and
        // starts a new list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            // EMULATE makes a call in a wrong state set the player's error state, as on a device,
            // instead of throwing.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // Duration 1000 ms. The prepare delay is 100 ms per player existing when the source is
        // set: with two players made, 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, players.size() * 100));
        return players;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and its clock for ms (for timers). */
    public static void idle(long ms) {
        // Moves the looper's clock ahead by ms and runs the delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done holds, for work that answers from another thread. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Wall-clock limit of 10 s. done is checked first, so no idling happens when it already
        // holds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the other thread time. The idle then runs whatever it posted back to
            // the main looper.
            Thread.sleep(20);
            idle();
        }
    }
}
