/*
 * Stand-in for com.wang.avi (AVLoadingIndicatorView, not served by any registry), written from its
 * callers, which only place it in layouts and show or hide it: a ring of dots that turns while the
 * view is shown.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // amber shows on both the white and the blue backgrounds it is put on
        paint.setColor(0xFFFFA000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float dot = Math.min(cx, cy) / 5f, radius = Math.min(cx, cy) - dot;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha(255 * (1 + (i + step) % DOTS) / DOTS);
            canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), dot, paint);
        }
        if (isShown()) {
            step = (step + DOTS - 1) % DOTS;
            postInvalidateDelayed(100);
        }
    }
}
