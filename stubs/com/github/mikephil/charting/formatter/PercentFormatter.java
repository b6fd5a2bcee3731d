// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.formatter.PercentFormatter): shows a value as "12.3 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + " %";
    }
}
