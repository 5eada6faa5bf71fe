/*
 * Stand-in for com.yhao.floatwindow (FloatWindow, not served by any registry), written from its
 * callers: one view floating over all apps through WindowManager, built once, then shown, hidden
 * and moved along x.
 */
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    private static FloatWindow sInstance;

    private final B b;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean added;

    private FloatWindow(B b) {
        this.b = b;
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = b.yScreen == Screen.height
                ? (int) (b.context.getResources().getDisplayMetrics().heightPixels * b.yRatio) : 0;
        if (b.moveType == MoveType.slide) {
            b.view.setOnTouchListener(new SlideTouch());
        }
    }

    /**
     * The window built by with(..).build(), or null before that.
     */
    public static FloatWindow get() {
        return sInstance;
    }

    public static B with(Context context) {
        return new B(context);
    }

    public void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(b.context)) {
            if (b.permissionListener != null) {
                b.permissionListener.onFail();
            }
            return;
        }
        if (!added) {
            windowManager.addView(b.view, params);
            added = true;
            if (b.permissionListener != null) {
                b.permissionListener.onSuccess();
            }
        }
    }

    /**
     * Takes the view off the screen; show puts it back where it was.
     */
    public void hide() {
        if (added) {
            windowManager.removeView(b.view);
            added = false;
        }
    }

    public int getX() {
        return params.x;
    }

    public void updateX(int x) {
        params.x = x;
        if (added) {
            windowManager.updateViewLayout(b.view, params);
        }
    }

    private class SlideTouch implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(b.view, params);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int width = b.context.getResources().getDisplayMetrics().widthPixels;
                    int end = params.x + v.getWidth() / 2 > width / 2 ? width - v.getWidth() : 0;
                    ValueAnimator animator = ValueAnimator.ofInt(params.x, end);
                    animator.setDuration(b.duration);
                    if (b.interpolator != null) {
                        animator.setInterpolator(b.interpolator);
                    }
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            updateX((int) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    break;
            }
            // Reached only for touches that no child button took.
            return true;
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int yScreen;
        private float yRatio;
        private int moveType;
        private long duration;
        private TimeInterpolator interpolator;
        private PermissionListener permissionListener;

        private B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * y is ratio times the screen dimension named by screenType.
         */
        public B setY(int screenType, float ratio) {
            this.yScreen = screenType;
            this.yRatio = ratio;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setPermissionListener(PermissionListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        /**
         * The window here stays over every app (and the home screen) whether this is set or not.
         */
        public B setDesktopShow(boolean show) {
            return this;
        }

        public void build() {
            sInstance = new FloatWindow(this);
        }
    }
}
