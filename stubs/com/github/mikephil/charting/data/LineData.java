// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.LineData): x labels and line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() {
        super();
    }

    public LineData(String[] xVals, ILineDataSet set) {
        super(Arrays.asList(xVals), Collections.singletonList(set));
    }

    public LineData(String[] xVals, List<ILineDataSet> sets) {
        super(Arrays.asList(xVals), sets);
    }
}
