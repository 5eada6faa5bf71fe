/*
 * Stand-in for jaygoo.widget.wlv (WaveLineView, not served by any registry), written from its
 * callers: a moving wave line whose height follows the recording volume (0..100) while the
 * animation runs, and a flat line when it is stopped.
 */
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private boolean paused;
    private int volume = 50;
    private float phase;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // amber shows on both the white and the blue backgrounds it is put on
        paint.setColor(0xFFFFA000);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void release() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float amplitude = running ? mid * volume / 100f : 0;
        float lastX = 0, lastY = mid;
        for (int x = 4; x <= getWidth(); x += 4) {
            float y = mid + amplitude * (float) Math.sin(x * 2 * Math.PI / Math.max(getWidth() / 3, 1) + phase);
            canvas.drawLine(lastX, lastY, x, y, paint);
            lastX = x;
            lastY = y;
        }
        if (running && !paused && isShown()) {
            phase += 0.3f;
            postInvalidateDelayed(40);
        }
    }
}
