// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.CombinedData): bar and line data sharing one set of x labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet> {
    private LineData lineData;
    private BarData barData;

    public CombinedData(String[] xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        lineData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public void setData(BarData data) {
        barData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
