/*
 * Draws a ring centred in the view. onSizeChanged fits the shared oval into the smaller side, and
 * onDraw strokes the whole track and then a clockwise arc sized by progress. setProgress clamps
 * the value and asks for a redraw. Subclasses reuse the protected paints and oval.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage: a grey track and a coloured arc from the top, clockwise.
 */
public class CircleProgressView extends View {
    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF oval = new RectF();
    protected int progress = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels, converted to pixels. Both paints share this width, so
        // the inset computed in onSizeChanged fits either ring.
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#00DADC"));
    }

    /** progress in percent, kept within 0..100; safe to call from any thread. */
    public void setProgress(int progress) {
        // Clamping keeps the sweep within 0..360 degrees: for example, 150 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the oval's edge, so the oval is inset by half its width.
        // Example: w=200, h=120, stroke 18 gives size 120, left 49, top 9, and an oval from
        // 49..151 by 9..111.
        float half = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(w, h);
        float left = (w - size) / 2f + half;
        float top = (h - size) / 2f + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (progress > 0) {
            // At 0 nothing is drawn, so the round cap leaves no dot. Progress 25 sweeps 360*25/100
            // = 90 degrees from twelve o'clock.
            canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        }
    }
}
