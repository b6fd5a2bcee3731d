/*
 * A custom view that draws one grey dashed vertical line down its left edge. The line is 1 dp
 * thick, with 4 dp dashes and gaps scaled by screen density.
 */
package com.priveno.jv.app.ui.operate.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.priveno.jv.app.R;

/**
 * 图表选中点的竖直虚线：沿视图左边缘从上到下画一条虚线（位置由调用方的左边距决定）。
 */
public class IC_Draw_Dash_View extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public IC_Draw_Dash_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.gray_color));
        paint.setStrokeWidth(dp);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * dp, 4 * dp}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits half a stroke in from the edge so the whole stroke stays inside the view.
        // At density 2 the stroke is 2 px and x is 1.
        float x = paint.getStrokeWidth() / 2;
        path.reset();
        path.moveTo(x, 0);
        path.lineTo(x, getHeight());
        canvas.drawPath(path, paint);
    }
}
