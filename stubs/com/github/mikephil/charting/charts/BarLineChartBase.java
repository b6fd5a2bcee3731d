// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.BarLineChartBase): a chart with x/y axes that
// sizes its axes from the data, draws bars and lines, and on a touch (if enabled) selects the nearest x index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private int borderColor;
    private boolean scaleEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        if (data != null) {
            xAxis.setValues(data.getXVals());
            axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
            axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
        }
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    private float slotWidth() {
        return (getWidth() - offsetLeft - offsetRight) / Math.max(1, data.getXValCount());
    }

    /** Screen position of an entry (centre of its x slot, height on the given axis). */
    public PointF getPosition(Entry e, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        float h = getHeight() - offsetTop - offsetBottom;
        float x = offsetLeft + (e.getXIndex() + 0.5f) * slotWidth();
        float y = offsetTop + h - (range == 0 ? 0 : (e.getVal() - axis.getAxisMinimum()) / range * h);
        return new PointF(x, y);
    }

    /**
     * Only a finger lift is handled, selecting that slot in the first data set with an entry
     * there; the library also drags and zooms, which never happens here whatever setScaleEnabled
     * says.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int xIndex = (int) ((event.getX() - offsetLeft) / slotWidth());
            int set = 0;
            while (set < data.getDataSetCount() - 1 && data.getDataSetByIndex(set).getEntryForXIndex(xIndex) == null) {
                set++;
            }
            highlightValue(xIndex, set);
        }
        return true;
    }

    /**
     * Only bars and polylines are drawn; the axes, grid lines, labels, values and legend that the
     * library paints are left out.
     */
    @Override
    protected void drawData(Canvas canvas) {
        for (IDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            if (set instanceof BarDataSet) {
                paint.setStyle(Paint.Style.FILL);
                float barWidth = slotWidth() * (1 - ((BarDataSet) set).getBarSpacePercent() / 100f);
                float bottom = getPosition(new Entry(getAxis(set.getAxisDependency()).getAxisMinimum(), 0), set.getAxisDependency()).y;
                for (Entry e : set.getYVals()) {
                    PointF p = getPosition(e, set.getAxisDependency());
                    canvas.drawRect(p.x - barWidth / 2, p.y, p.x + barWidth / 2, bottom, paint);
                }
            } else {
                paint.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                for (Entry e : set.getYVals()) {
                    PointF p = getPosition(e, set.getAxisDependency());
                    if (path.isEmpty()) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                canvas.drawPath(path, paint);
            }
        }
    }
}
