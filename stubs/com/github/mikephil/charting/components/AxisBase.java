// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.AxisBase): grid and axis-line settings of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Grid and axis-line settings are only kept; the chart here never draws them.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY, axisLineColor = Color.GRAY;
    private float gridLineWidth = 1f, axisLineWidth = 1f;
    private float[] gridDash;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }
}
