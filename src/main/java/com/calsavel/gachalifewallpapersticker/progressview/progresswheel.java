/*
 * Draws one stroked arc as a progress indicator; after spin(), onDraw advances the arc's start
 * angle by the elapsed time and schedules the next frame.
 */
package com.calsavel.gachalifewallpapersticker.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an arc in the bar colour covering the given share of a circle; once spinning, the arc
 * turns at the spin speed, in turns per second.
 */
public class progresswheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float spinSpeed;
    private float progress;
    private boolean spinning;
    private float startAngle;
    private long lastFrame;

    public progresswheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setSpinSpeed(float turnsPerSecond) {
        spinSpeed = turnsPerSecond;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        spinning = true;
        // Resets the frame clock so the first spinning frame does not add the time since an older
        // frame.
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            // Elapsed seconds times turns per second times 360; e.g. 16 ms at 0.5 turns per second
            // adds 2.88 degrees. The modulo keeps the angle below 360.
            startAngle = (startAngle + (now - lastFrame) / 1000f * spinSpeed * 360) % 360;
            lastFrame = now;
            postInvalidateOnAnimation();
        }
        float inset = barPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Minus 90 starts the arc at the top; progress 0.25 sweeps 90 degrees.
        canvas.drawArc(oval, startAngle - 90, progress * 360, false, barPaint);
    }
}
