/*
 * Clips the ImageView's normal drawing to a circle centred in the view. The radius is half the
 * smaller side, and super.onDraw runs between a canvas save and restore.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle (user avatars).
 */
public class ImageView_Round extends ImageView {
    private final Path clipPath = new Path();

    public ImageView_Round(Context context) {
        super(context);
    }

    public ImageView_Round(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore stop the circular clip from reaching anything drawn on this canvas
        // after the image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
