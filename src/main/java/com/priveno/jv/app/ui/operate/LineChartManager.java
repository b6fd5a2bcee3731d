/*
 * Wraps an MPAndroidChart LineChart. One list of x values becomes the shared category labels, and
 * each y list becomes its own coloured line. The constructor caches the axes, and showLineChart
 * restyles them and replaces the data. setYAxis and setDescription adjust the chart afterwards,
 * and each one redraws it.
 */
package com.priveno.jv.app.ui.operate;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图封装：一组 x 值、多条 y 折线（每条一个名字和颜色），Y 轴范围与描述。
 */
public class LineChartManager {

    private LineChart lineChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    public LineChartManager(LineChart mLineChart) {
        this.lineChart = mLineChart;
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
    }

    /**
     * Runs on every showLineChart call: labels go at the bottom, vertical grid lines are off, and
     * only the left axis remains, which setYAxis configures.
     */
    private void initLineChart() {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
    }

    /**
     * One line per entry of yAxisValues; each line has one point per x value, with the name and
     * colour of the same index.
     */
    public void showLineChart(List<Float> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colours) {
        initLineChart();
        String[] xValues = new String[xAxisValues.size()];
        for (int i = 0; i < xAxisValues.size(); i++) {
            float x = xAxisValues.get(i);
            // Whole numbers lose their decimals, so 3.0 becomes "3" while 2.5 stays "2.5".
            xValues[i] = x == (int) x ? String.valueOf((int) x) : String.valueOf(x);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < yAxisValues.size(); i++) {
            List<Float> yValues = yAxisValues.get(i);
            ArrayList<Entry> entries = new ArrayList<>();
            for (int j = 0; j < yValues.size(); j++) {
                // Point j takes x index j, so each line's values line up with the x labels by
                // position.
                entries.add(new Entry(yValues.get(j), j));
            }
            // labels and colours are read at each line's index, so both need at least as many
            // entries as yAxisValues.
            LineDataSet lineDataSet = new LineDataSet(entries, labels.get(i));
            lineDataSet.setColor(colours.get(i));
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSets.add(lineDataSet);
        }
        lineChart.setData(new LineData(xValues, dataSets));
        lineChart.invalidate();
    }

    public void setYAxis(float max, float min, int labelCount) {
        leftAxis.setAxisMaxValue(max);
        leftAxis.setAxisMinValue(min);
        // Passing false leaves the number of labels approximate instead of forcing exactly
        // labelCount.
        leftAxis.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    public void setDescription(String str) {
        lineChart.setDescription(str);
        lineChart.invalidate();
    }
}
