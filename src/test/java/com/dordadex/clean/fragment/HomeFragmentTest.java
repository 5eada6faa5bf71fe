/*
 * Tests the home tab of MainActivity, reached through the launcher's "手机清理" entry, under
 * Robolectric. openFromLauncher gets the MainActivity, home finds the tab's fragment by its "home"
 * tag, and shownScore reads the score it draws. shownScore also checks that score against the
 * saved "home_score" preference. The tests cover the first score and its bounds, the screen each
 * entry view starts, one home tab after recreation, and a speed-up run that raises the score only
 * once.
 */
package com.dordadex.clean.fragment;

import static com.dordadex.clean.CleanTestHelper.find;
import static com.dordadex.clean.CleanTestHelper.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.base.mclibrary.utils.currency.SPUtils;
import com.dordadex.clean.R;
import com.dordadex.clean.activity.ApplicationActivity;
import com.dordadex.clean.activity.BatteryActivity;
import com.dordadex.clean.activity.FileCleanMainActivity;
import com.dordadex.clean.activity.MainActivity;
import com.dordadex.clean.activity.MemberCleanActivity;
import com.dordadex.clean.activity.SpeedUpActivity;
import com.dordadex.clean.activity.WechatCleanActivity;
import com.ralrelix.book.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The launcher is set up and clicked, and then `next` is given the launcher and
     * MainActivity.class; its result is the MainActivity every test here works on.
     */
    private static MainActivity openFromLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        find(launcher.getWindow().getDecorView(), "手机清理").performClick();
        return next(launcher, MainActivity.class);
    }

    private static HomeFragment home(MainActivity main) {
        // Fragment commits are posted to the main looper, so the looper is drained first; before
        // that, the "home" tag lookup may find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
    }

    private static int shownScore(HomeFragment home) {
        String text = ((TextView) home.getView().findViewById(R.id.tv_percent)).getText().toString();
        // The drawn text is the failure message, so a wrong format shows what was actually on
        // screen.
        assertTrue(text, text.endsWith("分"));
        // Cuts off the last character, so "75分" parses to 75.
        int score = Integer.parseInt(text.substring(0, text.length() - 1));
        // The shown score must equal the stored one, and the stored one falls back to 0 when the
        // key is missing.
        assertEquals(score, SPUtils.getInt(home.getActivity(), "home_score", 0));
        return score;
    }

    @Test
    public void homeShowsScoreAndOpensEveryTool() {
        MainActivity main = openFromLauncher();
        HomeFragment home = home(main);
        int score = shownScore(home);
        // A fresh install with nothing saved shows a score from 70 up to 79.
        assertTrue(score >= 70 && score < 80);

        // This array and the next are parallel: the click on entries[i] must start screens[i], so
        // both tv_youhua and ll_youhua lead to SpeedUpActivity.
        int[] entries = {R.id.tv_youhua, R.id.ll_youhua, R.id.ll_jiasu, R.id.ll_wechat_clean,
                R.id.ll_application, R.id.ll_file_clean, R.id.ll_battery};
        Class<?>[] screens = {SpeedUpActivity.class, SpeedUpActivity.class, MemberCleanActivity.class,
                WechatCleanActivity.class, ApplicationActivity.class, FileCleanMainActivity.class,
                BatteryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.getView().findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** A saved score is drawn again below itself each time the home opens, never under 70. */
    @Test
    public void scoreStaysWithinItsBounds() {
        MainActivity main = openFromLauncher();
        // An activity built later reads the value saved here. 71 must come back as exactly 70, so
        // the new score is below the saved one but not under 70.
        SPUtils.saveInt(main, "home_score", 71);
        assertEquals(70, shownScore(home(Robolectric.buildActivity(MainActivity.class).setup().get())));
        SPUtils.saveInt(main, "home_score", 90);
        // A saved 90 must become a score of at least 70 and below 90.
        int score = shownScore(home(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertTrue(score >= 70 && score < 90);
    }

    /** Recreated, the screen shows the home tab the fragment manager gives back, and no second one. */
    @Test
    public void recreatedScreenKeepsOneHomeTab() {
        // recreate() destroys the activity and rebuilds it from its saved state, so the fragment
        // manager gives back the old home fragment. The count must still be exactly one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).count());
    }

    /** Speed-up runs to 100 (cancel stops it, restart begins again), then raises the score once. */
    @Test
    public void speedUpRaisesTheScoreOnce() {
        MainActivity main = openFromLauncher();
        HomeFragment home = home(main);
        int before = shownScore(home);
        home.getView().findViewById(R.id.tv_youhua).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch the started screen, so SpeedUpActivity is built here from
        // the very intent the home tab sent.
        SpeedUpActivity speedUp = Robolectric.buildActivity(SpeedUpActivity.class, request).setup().get();
        TextView num = speedUp.findViewById(R.id.tv_num);

        // One second of fake time gets the count going; the click then cancels it, and the
        // button's label changes to "重新加速".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        speedUp.findViewById(R.id.btn_next).performClick();
        assertEquals("重新加速", ((TextView) speedUp.findViewById(R.id.btn_next)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String stopped = num.getText().toString();
        // After it stops, the number sits strictly between 0 and 100. It must not move during the
        // next five seconds of fake time.
        assertTrue(Integer.parseInt(stopped) > 0 && Integer.parseInt(stopped) < 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(stopped, num.getText().toString());

        // A second click restarts the run and the label goes back to "取消加速". After 30 ms the
        // number is already below the stopped value, so the count began again from a lower number.
        speedUp.findViewById(R.id.btn_next).performClick();
        assertEquals("取消加速", ((TextView) speedUp.findViewById(R.id.btn_next)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        assertTrue(Integer.parseInt(num.getText().toString()) < Integer.parseInt(stopped));
        // Thirty seconds of fake time take the count to "100". The screen then finishes with
        // RESULT_OK and starts a follow-up screen whose "type" extra is 0, and the -1 default
        // makes a missing extra fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("100", num.getText().toString());
        assertTrue(speedUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(speedUp).getResultCode());
        Intent success = shadowOf(speedUp).getNextStartedActivity();
        assertEquals(0, success.getIntExtra("type", -1));

        // The result is delivered to MainActivity as the system would do it. The new score must be
        // between the old score and 100.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        int after = shownScore(home);
        assertTrue(after >= before && after <= 100);
        // The same result delivered a second time must leave the score as it is.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(after, shownScore(home));
    }
}
