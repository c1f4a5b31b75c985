/*
 * Draws six sectors rotated by angle and animates that angle with a Runnable reposted on a
 * main-thread Handler every 16 ms. luckyStart fixes the winning index and starts a constant spin;
 * luckyEnd computes how many degrees remain, after which the runnable slows over that distance,
 * stops exactly there and reports the award text to the listener. Detaching from the window
 * cancels pending frames.
 */
package com.renrinor.checkvoice.ui.luckdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * 幸运大转盘：6个奖项，指针在正上方。luckyStart 开始匀速转动，luckyEnd 后减速并停在指定的奖项上。
 */
public class BitWheelView extends View {

    public interface LucyDrawListener {
        void didFinishLuckyDraw(String award);
    }

    /** 每个奖项的 Baby币 数，与 AWARDS 一一对应 */
    public int[] Scores = {10, 100, 5, 20, 0, 50};
    /**
     * Sector i is drawn from angle + i * 60 for 60 degrees; AWARDS and Scores share indexes.
     */
    private static final String[] AWARDS = {"10Baby币", "100Baby币", "5Baby币", "20Baby币", "谢谢参与", "50Baby币"};
    private static final int[] COLORS = {0xFFFFC300, 0xFFF17E01};
    /**
     * Degrees per frame in free spin; at one frame every 16 ms that is about 937 degrees per
     * second.
     */
    private static final float SPEED = 15f;
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float angle;
    private float remain;
    private boolean isStart, shouldEnd;
    private int index;
    private LucyDrawListener listener;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            float step = SPEED;
            if (shouldEnd) {
                // While ending, step is remain / 20 clamped to 0.5..15: remain 400 gives 15,
                // remain 100 gives 5, remain 6 gives 0.5.
                step = Math.min(SPEED, Math.max(remain / 20f, 0.5f));
                // The last step is cut to what is left so the wheel stops exactly on the target.
                if (step >= remain) {
                    step = remain;
                }
                remain -= step;
            }
            // Keeps angle within 0..360 so luckyEnd's arithmetic starts from a small value.
            angle = (angle + step) % 360;
            invalidate();
            if (shouldEnd && remain <= 0) {
                // Flags are reset before the listener runs, so the listener may start a new draw.
                isStart = false;
                shouldEnd = false;
                listener.didFinishLuckyDraw(AWARDS[index]);
            } else {
                handler.postDelayed(this, FRAME);
            }
        }
    };

    public BitWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isShouldEnd() {
        return shouldEnd;
    }

    public void luckyStart(int index, LucyDrawListener listener) {
        this.index = index;
        this.listener = listener;
        isStart = true;
        shouldEnd = false;
        // Removing first keeps a single spin loop when luckyStart is called during a spin.
        handler.removeCallbacks(spin);
        handler.post(spin);
    }

    public void luckyEnd() {
        // 奖项 index 的中心转到正上方（270°）时 angle 为 240 - index * 60，再多转一圈
        float target = ((240 - index * 60 - angle) % 360 + 720) % 360;
        // The extra 360 guarantees at least one full turn of slowing down, e.g. 290 becomes 650
        // degrees.
        remain = target + 360;
        shouldEnd = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(spin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Text size is an eighth of the radius, so labels scale with the view.
        paint.setTextSize(radius / 8);
        for (int i = 0; i < AWARDS.length; i++) {
            float start = angle + i * 60;
            paint.setColor(COLORS[i % 2]);
            canvas.drawArc(rect, start, 60, true, paint);
            double mid = Math.toRadians(start + 30);
            paint.setColor(Color.WHITE);
            // Labels sit at 65% of the radius along each sector's middle angle, centered by the
            // alignment set in the constructor.
            canvas.drawText(AWARDS[i], cx + (float) (radius * 0.65 * Math.cos(mid)),
                    cy + (float) (radius * 0.65 * Math.sin(mid)), paint);
        }
    }
}
