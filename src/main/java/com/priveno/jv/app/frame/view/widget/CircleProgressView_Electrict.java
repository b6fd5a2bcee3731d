package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

/**
 * Charge ring: like CircleProgressView, with the arc shaded from green to blue along the way.
 */
public class CircleProgressView_Electrict extends CircleProgressView {

    public CircleProgressView_Electrict(Context context) {
        this(context, null);
    }

    public CircleProgressView_Electrict(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient depends on the size, so it is rebuilt on every size change. Its centre is
        // the view centre, which is also the oval's centre.
        super.onSizeChanged(w, h, oldw, oldh);
        // The first and last colours are the same, so the shading has no hard edge where the sweep
        // wraps round at the top.
        SweepGradient gradient = new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.parseColor("#00DADC"), Color.parseColor("#007AFE"), Color.parseColor("#00DADC")},
                null);
        // The gradient starts at 3 o'clock; turn it so it starts where the arc does (the top).
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, w / 2f, h / 2f);
        gradient.setLocalMatrix(matrix);
        // Only the progress paint gets the shader, so the track stays plain grey.
        progressPaint.setShader(gradient);
    }
}
