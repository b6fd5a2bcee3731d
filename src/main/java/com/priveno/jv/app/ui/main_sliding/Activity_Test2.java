/*
 * Draws four random line series on one chart. onCreate finds the LineChart, wraps it in a
 * LineChartManager and calls setLineChartData. That method builds twelve x positions, four lists
 * of twelve y values, four colours and four names, then hands them to the manager before setting
 * the Y axis and description.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.graphics.Color;
import android.os.Bundle;

import com.github.mikephil.charting.charts.LineChart;
import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.ui.main.BaseActivity;
import com.priveno.jv.app.ui.operate.LineChartManager;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_test2)
public class Activity_Test2 extends BaseActivity
{
    private LineChart lineChart2;
    private LineChartManager lineChartManager2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
        // The chart field carries no @ContentWidget annotation, so it is looked up by id after
        // injection.
        lineChart2 = (LineChart)findViewById(R.id.line_chart2);

        lineChartManager2 = new LineChartManager(lineChart2);

        //设置多条线的数据
        setLineChartData();
    }

    private void setLineChartData()
    {
        //x轴的标注
        ArrayList<Float> x = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            x.add((float)i);
        }

        //y轴的数据
        List<List<Float>> yValues = new ArrayList<>();
        // Each of the four series holds one y value per x position, twelve in all, drawn from
        // Math.random()*80, so every point lies from 0 up to but not including 80.
        for (int i = 0; i < 4; i++) {
            List<Float> y = new ArrayList<>();
            for (int j = 0; j < 12; j++) {
                y.add((float) (Math.random() * 80));
            }
            yValues.add(y);
        }

        //颜色
        List<Integer> colour = new ArrayList<>();
        colour.add(Color.BLUE);
        colour.add(Color.RED);
        colour.add(Color.GREEN);
        colour.add(Color.CYAN);

        //线的名字
        List<String> names = new ArrayList<>();
        names.add("一条温度曲线图");
        names.add("温度曲线图2");
        names.add("温度曲线图3");
        names.add("温度曲线图4");

        //创建多条折线的图表
        lineChartManager2.showLineChart(x, yValues, names, colour);
        //设置Y轴
        lineChartManager2.setYAxis(100, 0, 11);
        //设置描述
        lineChartManager2.setDescription("多条温度曲线图");
    }
}
