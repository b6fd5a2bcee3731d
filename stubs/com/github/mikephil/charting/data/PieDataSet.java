// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.PieDataSet): the slices of a pie and their look.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float selectionShift = 18f;
    private float valueLinePart1OffsetPercentage = 75f, valueLinePart1Length = 0.3f, valueLinePart2Length = 0.4f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * The shift is stored as given, while the library converts it from dp to pixels.
     */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
