// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.ChartData): x labels plus data sets, with their value range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IDataSet> {
    private final List<String> xVals;
    private final List<T> dataSets = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private int valueTextColor;
    private float valueTextSize = 10f;

    public ChartData() {
        xVals = new ArrayList<>();
    }

    public ChartData(List<String> xVals) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
    }

    public ChartData(String[] xVals) {
        this(xVals != null ? new ArrayList<>(Arrays.asList(xVals)) : null);
    }

    public ChartData(List<String> xVals, List<T> sets) {
        this(xVals);
        dataSets.addAll(sets);
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<String> getXVals() {
        return xVals;
    }

    /** Number of x positions: the labels, or the highest entry index + 1 if larger. */
    public int getXValCount() {
        // The library counts only the x labels; here entries past the last label widen the count.
        int n = xVals.size();
        for (T set : dataSets) {
            for (Entry e : set.getYVals()) {
                n = Math.max(n, e.getXIndex() + 1);
            }
        }
        return n;
    }

    /** Smallest value of the sets on the given axis (null = all sets); 0 if none. */
    public float getYMin(YAxis.AxisDependency dependency) {
        return range(dependency, true);
    }

    public float getYMax(YAxis.AxisDependency dependency) {
        return range(dependency, false);
    }

    private float range(YAxis.AxisDependency dependency, boolean min) {
        Float r = null;
        for (T set : dataSets) {
            if (dependency != null && set.getAxisDependency() != dependency) {
                continue;
            }
            for (Entry e : set.getYVals()) {
                r = r == null ? e.getVal() : min ? Math.min(r, e.getVal()) : Math.max(r, e.getVal());
            }
        }
        return r == null ? 0f : r;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
