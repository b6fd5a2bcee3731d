// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.LineDataSet): a line series and its look.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * The width is stored as given, while the library clamps it to 0.2–10 and converts it from dp
     * to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }
}
