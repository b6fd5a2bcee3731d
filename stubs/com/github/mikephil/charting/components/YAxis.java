// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.YAxis): a y axis; its range is worked out from
// the chart data (custom min/max, space on top and bottom in percent of the range).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private Float customMin, customMax;
    private float spaceTop = 10f, spaceBottom = 10f;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawZeroLine;
    private int zeroLineColor;
    private float zeroLineWidth = 1f;
    private YAxisValueFormatter valueFormatter;
    private float axisMinimum, axisMaximum;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setAxisMinValue(float min) {
        customMin = min;
    }

    public void setAxisMaxValue(float max) {
        customMax = max;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /**
     * Label count, zero line and formatter are only stored; no labels or zero line are drawn from
     * them.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Sets the axis range from the smallest and largest data value on this axis. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin != null ? customMin : dataMin;
        float max = customMax != null ? customMax : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            if (customMin == null) {
                min -= 1f;
            }
            range = Math.abs(max - min);
        }
        axisMinimum = customMin != null ? min : min - range * spaceBottom / 100f;
        axisMaximum = customMax != null ? max : max + range * spaceTop / 100f;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
