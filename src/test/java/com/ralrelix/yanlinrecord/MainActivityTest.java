/*
 * Checks that the main pager changes page only through its tab buttons, that the selected tab's
 * button is disabled, and that an "index" extra chooses the starting page.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralrelix.yanlinrecord.activity.MainActivity;
import com.ralrelix.yanlinrecord.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabButtonsSwitchPagesAndSwipingDoesNot() {
        MainActivity main = RecordFlow.openMain().get();
        CustomViewPager pager = main.findViewById(R.id.viewpager);
        TextView tab1 = main.findViewById(R.id.tv_home_1);
        TextView tab3 = main.findViewById(R.id.tv_home_3);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(tab1.isEnabled());

        swipeLeft(pager);
        // A swipe across most of the width leaves the pager on its first page.
        assertEquals(0, pager.getCurrentItem());

        tab3.performClick();
        RecordFlow.idle();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(tab3.isEnabled());
        assertTrue(tab1.isEnabled());

        // A new MainActivity started with index 1 opens on the second page, with that page's tab
        // disabled.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 1)).setup().get();
        assertEquals(1, ((CustomViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(main.findViewById(R.id.tv_home_2).isEnabled());
    }

    private static void swipeLeft(CustomViewPager pager) {
        // Presses 10 px inside the right edge, then makes ten moves 10 ms apart, each width/12
        // further left, and releases at width/6. For a 720 px pager the moves run from 710 down to
        // 110 in steps of 60, and the release is at 120.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * pager.getWidth() / 12f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, pager.getWidth() / 6f, y, 0));
        // Runs the looper so any scroll the gesture started would settle before the page is
        // checked.
        RecordFlow.idle();
    }
}
