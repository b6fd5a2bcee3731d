// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarDataSet): a bar series and its look.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }
}
