/*
 * Lets the pager's swipe gestures be switched on and off while the app runs, through one flag
 * checked on each touch event.
 */
package com.ralrelix.yanlinrecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until setSlidingEnable(false) is
     * called.
     */
    private boolean slidingEnable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnable(boolean slidingEnable) {
        this.slidingEnable = slidingEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it returns false without asking ViewPager, so touches go on to the child
        // pages instead of starting a drag.
        return slidingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled the pager neither consumes the event nor scrolls.
        return slidingEnable && super.onTouchEvent(ev);
    }
}
