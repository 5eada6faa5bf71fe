/*
 * Lays the nine points out in square cells, each a third of the view's smaller side. A
 * StringBuilder shared by the touch and draw code records the touched indices. onTouchEvent clears
 * it on down, adds each newly reached point, hands it to the listener on up and then clears it.
 * onDraw joins consecutive points with lines and colours the touched points.
 */
package com.mj.videoclip.encrypt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Nine points in a 3 x 3 grid. The user draws through them with one finger; when the finger is
 * lifted the touched points are handed on as their indices ("0".."8") in the order drawn.
 */
public class GestureLockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder gesture = new StringBuilder();
    private OnGestureListener onGestureListener;

    public interface OnGestureListener {
        void onGesture(String gesture);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    /**
     * For example, a 600 x 900 view gives 200 px cells, so the grid fills the top 600 x 600 area.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * With 200 px cells, index 5 lies in column 5 % 3 = 2, centred at x = 500.
     */
    private float centerX(int index) {
        return cell() * (index % 3) + cell() / 2;
    }

    /**
     * With 200 px cells, index 5 lies in row 5 / 3 = 1, centred at y = 300.
     */
    private float centerY(int index) {
        return cell() * (index / 3) + cell() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gesture.setLength(0);
        }
        for (int i = 0; i < 9; i++) {
            // A touch counts as a hit within a third of a cell of a centre. The indexOf check
            // keeps each point in the string at most once.
            if (Math.hypot(event.getX() - centerX(i), event.getY() - centerY(i)) < cell() / 3
                    && gesture.indexOf(String.valueOf(i)) < 0) {
                gesture.append(i);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onGestureListener != null) {
                onGestureListener.onGesture(gesture.toString());
            }
            gesture.setLength(0);
        }
        invalidate();
        // Returning true keeps the move and up events coming to this view after the down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#3F7CF5"));
        for (int i = 1; i < gesture.length(); i++) {
            // Turns the digit characters back into indices; this works because every index is a
            // single digit from 0 to 8.
            int from = gesture.charAt(i - 1) - '0', to = gesture.charAt(i) - '0';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(gesture.indexOf(String.valueOf(i)) < 0 ? Color.parseColor("#BBBBBB") : Color.parseColor("#3F7CF5"));
            canvas.drawCircle(centerX(i), centerY(i), cell() / 6, paint);
        }
    }
}
