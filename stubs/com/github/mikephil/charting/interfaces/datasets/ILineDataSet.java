// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.interfaces.datasets.ILineDataSet): a line data set as a chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();
}
