/*
 * Draws a ring gauge in onDraw: a translucent white full circle with a white arc over it that
 * starts at the top and runs clockwise by the progress percent.
 */
package com.belvazo.helps.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge: a faint full circle with an arc over it for the progress, 0 to 100.
 */
public class MusicProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public MusicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate() schedules a redraw, so onDraw picks up the new value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side and the oval is inset by that much, e.g. a
        // 120 px square gets a 10 px stroke and an oval from 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // -90 degrees is twelve o'clock, and the sweep grows in step with progress, e.g. 25 sweeps
        // 90 degrees and 100 closes the ring.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
