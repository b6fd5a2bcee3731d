// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.PieChart): a pie/ring chart view drawing one
// slice per entry of its data set, sized by value share.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Only slices and the hole are drawn, with no slice labels, values, centre text or touch
     * rotation, so the percent, centre-text and rotation switches change nothing here.
     */
    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (Entry e : set.getYVals()) {
            total += Math.abs(e.getVal());
        }
        float w = getWidth() - offsetLeft - offsetRight, h = getHeight() - offsetTop - offsetBottom;
        float r = Math.min(w, h) / 2, cx = offsetLeft + w / 2, cy = offsetTop + h / 2;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        List<Integer> colors = set.getColors();
        paint.setStyle(Paint.Style.FILL);
        float start = 270;
        for (int i = 0; i < set.getYVals().size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.getYVals().get(i).getVal()) / total * 360;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100, paint);
        }
    }
}
