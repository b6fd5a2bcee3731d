// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarData): bar data sets.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData() {
        super();
    }
}
