/*
 * Tests GestureEditActivity opened with "type" set to "video_encryption", drawing patterns on its
 * lock view through synthetic touch events. After each draw the tip text is checked. A pattern of
 * three points is refused, and a second draw that differs sends the user back to the start. The
 * password is written to the gesture table only when two draws in a row match; the activity then
 * finishes.
 */
package com.mj.videoclip.encrypt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.utils.WyFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Setting the gesture password as a video list opens it: too short, confirmed wrongly, then
 * drawn twice alike.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureEditActivityTest {

    /** Drags a finger through the given points ("0".."8", row by row) of the 3 x 3 grid. */
    static void draw(View lock, String points) {
        // A cell is a third of the view's shorter side. On a 300 by 300 view the cell is 100, so
        // point 5 (column 2, row 1) is touched at (250, 150).
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        // The loop runs one step more than there are points. "012" gives DOWN on 0, MOVE on 1,
        // MOVE on 2 and then UP on 2, because Math.min keeps the last index in range.
        for (int i = 0; i <= points.length(); i++) {
            int point = points.charAt(Math.min(i, points.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell * (point % 3) + cell / 2, cell * (point / 3) + cell / 2, 0));
        }
    }

    @Test
    public void drawingThePatternTwiceStoresTheGesturePassword() {
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class,
                new Intent().putExtra("type", "video_encryption")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View lock = activity.findViewById(R.id.gesture_lock_view);
        TextView tip = activity.findViewById(R.id.tv_tip);
        // This helper reads the database the activity writes the password to.
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(activity);
        SQLiteDatabase database = helper.getWritableDatabase();

        draw(lock, "012");
        assertEquals("至少连接4个点，请重新绘制", tip.getText().toString());
        draw(lock, "0125");
        assertEquals("请再次绘制手势密码", tip.getText().toString());
        draw(lock, "0124");
        assertEquals("与上次绘制不一致，请重新绘制", tip.getText().toString());
        // After a confirmation that does not match, the gesture table is still empty.
        assertFalse(helper.queryGestureTableCount(database));

        // The flow starts over here: the first draw is the new pattern and the second confirms it.
        draw(lock, "0125");
        draw(lock, "0125");
        assertTrue(helper.queryGestureTableCount(database));
        // The stored password is the digits of the points in drawing order.
        assertEquals("0125", WyFileUtil.getFilePwd(activity));
        assertTrue(activity.isFinishing());
    }
}
