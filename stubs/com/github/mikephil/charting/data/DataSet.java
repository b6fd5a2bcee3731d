// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.DataSet): entries with a label and the look settings the code sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    protected final List<T> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private int valueTextColor = Color.BLACK;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<T>();
        this.label = label;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    /**
     * Only an entry whose x index matches exactly is returned, else null; the library's DataSet
     * instead binary-searches and returns the closest entry.
     */
    public T getEntryForXIndex(int xIndex) {
        for (T e : yVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>(Collections.singletonList(color));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor() {
        return colors.get(0);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
