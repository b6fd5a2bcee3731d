// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.PieData): slice labels and the one pie data set.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet set) {
        super(xVals, Collections.singletonList(set));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
