/*
 * Draws a pie chart in a fixed 230 dp square from a list of PieDataCustom slices, each with a
 * color, a start offset, a percentage and a count label. setData stores a base start angle and the
 * list, and onDraw calls drawArc. For each slice, drawArc fills a wedge, draws a black leader line
 * from near the rim outward with a horizontal tail, writes the percentage at the tail and places
 * the count text inside the wedge. Nothing is drawn until setData supplies a list, and setData
 * does not request a redraw itself.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.priveno.jv.app.data.bean.PieDataCustom;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class PieChartView  extends View {
    Context context;
    //画笔
    private Paint mPaint;
    //开始角度
    private float startAngle;

  /*
   * 数据
   * */
    private ArrayList<PieDataCustom> pieDataCustomArrayList;
    /**
     * 圆心坐标x

     */
    private static final int radis_x =115;
    /**
     * 圆心坐标y
     *
     */
    private static final int radis_y =115;
    /**
     * The radius in dp matches the oval in drawArc: bounds of 50 to 180 dp give a center at 115
     * and a radius of 65.
     */
    private static final int radis_length = 65;
    private static final int lin_length=5;


    private static final int width_height = 230; //整体宽高
    private static final int text_size = 10; //文字大小
    private static final int pie_width_height = 130;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        LogUtil.Log("进入位置2：");
        this.context = context;
        mPaint = new Paint();
        postInvalidate();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getMeasuredSize(widthMeasureSpec, true);
        int measuredHeight = getMeasuredSize(heightMeasureSpec, false);
        // Both sides are set to 230 dp converted to pixels, whatever the parent's measure specs
        // allow.
        setMeasuredDimension(ScreenSizeUtil.dip2px(context,width_height), ScreenSizeUtil.dip2px(context,width_height));
    }
    /**
     * 计算宽高值
     *
     * @param measureSpec 由{@link MeasureSpec}得到该View的测量模式和尺寸
     * @param isWidth     用于标记参数：measureSpec 是宽度还是高度
     */
    private int getMeasuredSize(int measureSpec, boolean isWidth) {
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int measuredSize = 0;
        // EXACTLY takes the spec size. UNSPECIFIED takes the current size plus padding, capped at
        // the spec size. AT_MOST takes the current size plus padding with no cap.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                measuredSize = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredSize = (isWidth ? getWidth() : getHeight()) + padding;
                measuredSize = Math.min(measuredSize, size);
                break;
            case MeasureSpec.AT_MOST:
            default:
                measuredSize = (isWidth ? getWidth() : getHeight()) + padding;
                break;
        }
        return measuredSize;
    }


    public void drawArc(Canvas canvas) {

        // With a null list nothing is drawn; an empty list also draws nothing, because the loop
        // does not run.
        if(pieDataCustomArrayList==null)return;
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(ScreenSizeUtil.dip2px(context,text_size));
        //扇形的半径和扇形圆心的坐标都由矩形的边界决定
        RectF oval=new RectF( ScreenSizeUtil.dip2px(context,pie_width_height-80),
                ScreenSizeUtil.dip2px(context,pie_width_height-80),
                ScreenSizeUtil.dip2px(context,pie_width_height+50) + 0,
                ScreenSizeUtil.dip2px(context,pie_width_height+50) + 0);

        for(int i=0;i<pieDataCustomArrayList.size();i++){
            PieDataCustom pieData=pieDataCustomArrayList.get(i);
            mPaint.setColor(pieData.color);
            LogUtil.Log("位置角度："+(startAngle+pieData.myStartAngle));
            LogUtil.Log("颜色："+pieData.color);
            LogUtil.Log("比例："+360F*pieData.percentage/100);
            // When the base angle truncates to -10000, only the first slice's wedge is drawn, with
            // no lines or labels, and drawing stops.
            if((int)startAngle==-10000){
                canvas.drawArc(oval, startAngle+pieData.myStartAngle, 360F*pieData.percentage/100,true,mPaint);
                return;
            }
            //第一个参数RectF:该参数是一个矩形，我们圆弧，椭圆什么的都是在矩形里面画的
            //第二个参数startAngle:圆弧起始的角度，圆心右边，三点钟方向为0度
            //第三个参数sweepAngle:圆弧划过的角度，顺时针方向为正，逆时针为负
            //第四个参数userCenter:是否有扇形两边
            //第五个参数(paint):画笔

            canvas.drawArc(oval, startAngle+pieData.myStartAngle, 360F*pieData.percentage/100,true,mPaint);
            // Mid-angle of the wedge. Example: base 0, offset 90 and 25% give a sweep of 90 and a
            // mid-angle of 135.
            float strAngle=startAngle+pieData.myStartAngle+360F*pieData.percentage/100/2;
            // 控制右边还是左边
            boolean rightOrLeft=false;
            // 位置判断
            if(90< strAngle && strAngle <270){
                rightOrLeft=true;
            }

            // The leader starts 60 dp from the center, 5 dp inside the rim, and ends at 70 dp.
            // Screen y grows downward, so sin keeps the clockwise direction that drawArc uses.
            float x=(float) (ScreenSizeUtil.dip2px(context,radis_x)+ Math.cos(strAngle*Math.PI/180)*ScreenSizeUtil.dip2px(context,radis_length-5));
            float y=(float) (ScreenSizeUtil.dip2px(context,radis_y)+ Math.sin(strAngle*Math.PI/180)*ScreenSizeUtil.dip2px(context,radis_length-5));
            float x2 =(float) (ScreenSizeUtil.dip2px(context,radis_x)+ Math.cos(strAngle*Math.PI/180)*ScreenSizeUtil.dip2px(context,radis_length+lin_length));
            float y2=(float) (ScreenSizeUtil.dip2px(context,radis_y)+ Math.sin(strAngle*Math.PI/180)*ScreenSizeUtil.dip2px(context,radis_length+lin_length));
           // The horizontal tail runs 10 dp further away from the circle on the slice's side.
           float downXy;
            if(rightOrLeft){
                downXy =x2-ScreenSizeUtil.dip2px(context,10);
            }else {
                downXy =x2+ScreenSizeUtil.dip2px(context,10);
            }

            LogUtil.Log("位置x:"+x);
            LogUtil.Log("位置y:"+y);
            LogUtil.Log("位置角度:"+strAngle);
            LogUtil.Log("位置cos:"+Math.cos(strAngle*Math.PI/180));
            LogUtil.Log("位置sin:"+Math.sin(strAngle*Math.PI/180));
            LogUtil.Log("位置xsin:"+Math.sin(60*Math.PI/180));
            LogUtil.Log("位置xcos:"+Math.cos(60*Math.PI/180));
            LogUtil.Log("位置xcosh:"+Math.cosh(60*Math.PI/180));
            LogUtil.Log("位置xasin:"+Math.asin(60*Math.PI/180));
            LogUtil.Log("位置xcos:"+Math.acos(60*Math.PI/180));

            // Lines and text are drawn in black, and the next slice resets the color before its
            // wedge.
            mPaint.setColor(Color.parseColor("#000000"));
            canvas.drawLine(x, y, x2, y2, mPaint);
            canvas.drawLine(x2, y2, downXy, y2, mPaint);
            if(!rightOrLeft){
                canvas.drawText(pieData.percentage+"%", downXy, y2+ScreenSizeUtil.dip2px(context,3), mPaint);
            }else {
                // On the left side the text is placed so it ends near the tail: 35 dp to the left,
                // or 30 dp for strings of five characters or fewer.
                float xof=35;
                if((pieData.percentage+"%").length()<=5){
                    xof=30;
                }
                canvas.drawText(pieData.percentage+"%", downXy-ScreenSizeUtil.dip2px(context,xof), y2+ScreenSizeUtil.dip2px(context,3), mPaint);
            }

            System.out.println("aaxt-"+pieData.count+"读书"+strAngle);
            if(strAngle>=0){
                System.out.println("aaxtxxxxx-"+pieData.count+"读书"+strAngle);
            }
            if(strAngle<90){
                System.out.println("aaxtxxyyyy-"+pieData.count+"读书"+strAngle);
            }
            // 角度小于 90
            if(strAngle<90){
                System.out.println("aax1-"+pieData.count);
                canvas.drawText(pieData.count, x-ScreenSizeUtil.dip2px(context,20),ScreenSizeUtil.dip2px(context,3)+y, mPaint);
            }
            // 第二个位置
            if(90<=strAngle && strAngle<180){
                System.out.println("aax2-"+pieData.count);
                canvas.drawText(pieData.count, x,ScreenSizeUtil.dip2px(context,3)+y, mPaint);
            }
            if(180<=strAngle && strAngle<270){
                System.out.println("aax3-"+pieData.count );
                canvas.drawText(pieData.count, x-ScreenSizeUtil.dip2px(context,3),ScreenSizeUtil.dip2px(context,6)+y, mPaint);
            }
            if(270<=strAngle && strAngle<=360){
                System.out.println("aax4-"+pieData.count );
                canvas.drawText(pieData.count, x-ScreenSizeUtil.dip2px(context,10),ScreenSizeUtil.dip2px(context,10)+y, mPaint);
            }
        }

    }
    /**
     * Stores the angle and the list reference only; an invalidate is needed before the new data
     * appears.
     */
    public void setData(float startAngle,ArrayList<PieDataCustom> pieDataCustomArrayList){
        this.startAngle=startAngle;
        this.pieDataCustomArrayList=pieDataCustomArrayList;
    }

}
