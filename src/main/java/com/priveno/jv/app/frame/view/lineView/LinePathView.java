/*
 * Draws a line chart with up to two series over dashed horizontal grid lines, a solid baseline, x
 * labels along the bottom and y labels on the left. Callers pass labels and values through
 * setDataList and choose line colours through setPoint. onLayout records the view size and the
 * horizontal scroll limits. Each onDraw first turns the stored values into screen points with
 * getPoint and then paints the grid, the labels and the lines. A horizontal drag moves
 * firstPointX, which shifts the points and x labels together within the limits, and then triggers
 * a redraw.
 */
package com.priveno.jv.app.frame.view.lineView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.priveno.jv.app.R;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LinePathView extends View {

    private Paint dottedLinePaint; // 画虚线的画笔
    private Paint bottomLinePaint; // 画下方横线的画笔
    private Paint xTextPaint;      // 画X轴文字的画笔
    private Paint yTextPaint;      // 画Y轴文字的画笔
    private Paint onePaint;        // 画直线的画笔
    private Paint twoPaint;        // 画直线的画笔
    private Paint blueLinePaint;   // 画蓝色直线的画笔
    private Paint redLinePaint;    // 画红色直线的画笔
    private Paint greenLinePaint;  // 画绿色直线的画笔
    private Paint shadowPaintOne;  // 画曲线阴影的画笔
    private Paint shadowPaintTwo;  // 画曲线阴影的画笔

    private List<String> xAxisTextList; // 存放数据X轴
    private List<Double> yAxisTextList; // 存放数据Y轴

    private List<Float> oneLineList;    // 存放第一条线每一个点数据
    private List<Float> twoLineList;    // 存放第二条线每一个点数据

    /**
     * Screen positions of the first series, rebuilt from oneLineList by getPoint on every draw and
     * read only by drawLine.
     */
    private List<PointF> onePointList;  // 存放第一条线每一个点坐标
    private List<PointF> twoPointList;  // 存放第二条线每一个点坐标

    private int xAxisCount; // X轴需要显示的个数
    private int yAxisCount; // Y轴需要显示的个数

    /**
     * The margins and paddings are in dp and go through dp2px at each use, which adds half a pixel
     * every time.
     */
    private int topMargin;       // 视图顶部空出来的空间
    private int bottomMargin;    // 视图底部空出来的空间
    private int leftMargin;      // 视图左面空出来的空间
    private int rightMargin;     // 视图右面空出来的空间
    private int leftPadding;     // 视图左面补充的空间
    private int rightPadding;    // 视图右面补充的空间

    private float originX;       // 原点X坐标
    private float originY;       // 原点Y坐标

    private float sumHeight;     // 图表的总高度
    private float sumWidth;      // 图表的总宽度

    private float xInterval;     // X轴坐标的间隔数值
    private float yInterval;     // Y轴坐标的间隔数值

    /**
     * Pixel x of the first data point and of the first x label. It starts at dp2px(leftMargin +
     * leftPadding), and onScroll moves it between firstMinX and firstMaxX.
     */
    private float firstPointX;   // 第一个数据点的X坐标

    /**
     * Largest y label after rounding. getPoint divides every value by it, so a value equal to it
     * lands on the top grid line.
     */
    private Double maxYValue;    // Y轴刻度中的最大值
    private float firstMinX;     // 第一个数据点允许移动的最小值
    private float firstMaxX;     // 第一个数据点允许移动的最大值

    /**
     * Read by setPoint to pick the paints, and by drawLine to pick the fill gradient and whether
     * the second series gets a fill.
     */
    private int chatType;        // 表格类型：0一条蓝线，1俩条红、绿线，2一条蓝、一条绿线

    private GestureDetector gestureDetector;

    /**
     * Both constructors set the same defaults. onePaint and twoPaint stay null until setPoint
     * runs, so setPoint is needed before a draw that has points.
     */
    public LinePathView(Context context) {
        super(context);
        xAxisCount = 7;
        yAxisCount = 5;
        topMargin = 40;
        bottomMargin = 20;
        leftMargin = 40;
        rightMargin = 20;
        leftPadding = 15;
        rightPadding = 15;
        chatType = 0;
        initPoint();
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxisCount = 7;
        yAxisCount = 5;
        topMargin = 40;
        bottomMargin = 20;
        leftMargin = 40;
        rightMargin = 20;
        leftPadding = 15;
        rightPadding = 15;
        chatType = 0;
        initPoint();
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    /**
     * Creates the empty lists so setDataList and onDraw work before any data arrives, and builds
     * every paint once. Sizes come from dp2px and sp2px, which need the view's resources.
     */
    private void initPoint() {
        this.xAxisTextList = new ArrayList<>();
        this.yAxisTextList = new ArrayList<>();
        this.oneLineList = new ArrayList<>();
        this.twoLineList = new ArrayList<>();
        this.onePointList = new ArrayList<>();
        this.twoPointList = new ArrayList<>();

        //  画虚线的画笔
        dottedLinePaint = new Paint();
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setAntiAlias(true);
        dottedLinePaint.setStrokeWidth(dp2px(1));
        dottedLinePaint.setColor(getResources().getColor(R.color.line_chat_dotted_line_color));
        //虚线样式
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{dp2px(6), dp2px(6)}, 0));

        //  画底部横线的画笔
        bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLinePaint.setStyle(Paint.Style.STROKE);
        bottomLinePaint.setAntiAlias(true);
        bottomLinePaint.setStrokeWidth(dp2px(2));
        bottomLinePaint.setStrokeCap(Paint.Cap.ROUND);
        bottomLinePaint.setColor(getResources().getColor(R.color.line_chat_dotted_line_color));

        //  画X轴文字的画笔
        xTextPaint = new Paint();
        xTextPaint.setColor(getResources().getColor(R.color.line_chat_text_color));
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextSize(sp2px(11));

        //  画Y轴文字的画笔
        yTextPaint = new Paint();
        yTextPaint.setColor(getResources().getColor(R.color.line_chat_text_color));
        yTextPaint.setAntiAlias(true);
        yTextPaint.setTextSize(sp2px(10));

        //  画蓝色直线的画笔
        blueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blueLinePaint.setStyle(Paint.Style.STROKE);
        blueLinePaint.setAntiAlias(true);
        blueLinePaint.setStrokeWidth(dp2px(2));
        blueLinePaint.setStrokeCap(Paint.Cap.ROUND);  // 定义画笔形状，这里是圆形
        blueLinePaint.setColor(getResources().getColor(R.color.line_chat_blue_line_color));

        //  画红色直线的画笔
        redLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redLinePaint.setStyle(Paint.Style.STROKE);
        redLinePaint.setAntiAlias(true);
        redLinePaint.setStrokeWidth(dp2px(2));
        redLinePaint.setStrokeCap(Paint.Cap.ROUND);  // 定义画笔形状，这里是圆形
        redLinePaint.setColor(getResources().getColor(R.color.line_chat_red_line_color));

        //  画绿色直线的画笔
        greenLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenLinePaint.setStyle(Paint.Style.STROKE);
        greenLinePaint.setAntiAlias(true);
        greenLinePaint.setStrokeWidth(dp2px(2));
        greenLinePaint.setStrokeCap(Paint.Cap.ROUND);   // 定义画笔形状，这里是圆形
        greenLinePaint.setColor(getResources().getColor(R.color.line_chat_green_line_color));

        //  画曲线阴影的画笔
        shadowPaintOne = new Paint();
        // Alpha 80 out of 255 makes the area under a line translucent. drawLine supplies the
        // colour through a gradient shader.
        shadowPaintOne.setAlpha(80);
        shadowPaintOne.setAntiAlias(true);

        // 画曲线阴影的画笔
        shadowPaintTwo = new Paint();
        shadowPaintTwo.setAlpha(80);
        shadowPaintTwo.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The chart has no fixed size of its own. Every drawing and touch calculation uses the
        // laid-out width and height captured here.
        sumHeight = getHeight();
        sumWidth = getWidth();
        Log.e("width", sumWidth + "");
        Log.e("height", sumHeight + "");
        originX = 0f;
        originY = (int) (sumHeight - dp2px(45));
        firstPointX = dp2px(leftMargin + leftPadding);
        // Example: with width 1080 and 7 x labels, 1080 - 135 - 6 * 270 = -675, so the first point
        // can be dragged left as far as x = -675. This reads xAxisTextList, so setDataList must
        // run before layout for the limit to match the data.
        firstMinX = (int) (sumWidth - sumWidth / 8 -  (xAxisTextList.size() - 1) * (sumWidth / 4));
        Log.e("firstMinX", String.valueOf(firstMinX));
        // The right limit is the starting position, so the chart can never be dragged right of
        // where it begins.
        firstMaxX = firstPointX;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears no paint flags and sets bitmap filtering on every paint used with this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        // Must run before drawLine, because it rebuilds the point lists from the current
        // firstPointX. Lines are drawn last so they sit on top of the grid and labels.
        getPoint();
        drawDottedLine(canvas);
        drawXText(canvas);
        drawYText(canvas);
        drawLine(canvas);
    }

    /**
     * 虚线
     */
    private void drawDottedLine(Canvas canvas) {
        Path dottedLinePath = new Path();
        // Starts at i = 1, so no dashed line is drawn on the bottom row, where the solid baseline
        // goes. Row i sits i/(n-1) of the plot height above the baseline. With a 400px plot and 5
        // labels, the rows are 100px apart.
        for (int i = 1; i < yAxisTextList.size(); i++) {
            dottedLinePath.reset();
            dottedLinePath.moveTo(dp2px(leftMargin), sumHeight - dp2px(bottomMargin) - (sumHeight - dp2px(topMargin) - dp2px(bottomMargin)) / (yAxisTextList.size() - 1) * (i));
            dottedLinePath.lineTo(sumWidth - dp2px(rightMargin), sumHeight - dp2px(bottomMargin) - (sumHeight - dp2px(topMargin) - dp2px(bottomMargin)) / (yAxisTextList.size() - 1) * (i));
            canvas.drawPath(dottedLinePath, dottedLinePaint);
        }
        // 画X轴
        canvas.drawLine(dp2px(leftMargin), sumHeight - dp2px(bottomMargin), sumWidth - dp2px(rightMargin), sumHeight - dp2px(bottomMargin), bottomLinePaint);
    }

    /**
     * X轴文字
     */
    private void drawXText(Canvas canvas) {
        String currentTag;
        for (int i = 0; i < xAxisTextList.size(); i++) {
            currentTag = String.valueOf(xAxisTextList.get(i));
            Rect rects = new Rect();
            // Measures the label so it can be centred horizontally on its slot.
            xTextPaint.getTextBounds(currentTag, 0, currentTag.length(), rects);
            LogUtil.Log("rects.width()====" + rects.width());
            // Labels are spaced by the usable width divided by (label count - 1) and centred on
            // their slot, starting at firstPointX so they follow the points when scrolling.
            canvas.drawText(currentTag, firstPointX - rects.width() / 2 +  (sumWidth - dp2px(leftMargin + leftPadding + rightMargin + rightPadding)) / Math.max(xAxisTextList.size() - 1, 1) * i, sumHeight - dp2px(bottomMargin) + dp2px(15), xTextPaint);
        }
    }

    /**
     * Y轴文字
     */
    private void drawYText(Canvas canvas) {
        String currentTag;
        for (int i = 0; i < yAxisTextList.size(); i++) {
            currentTag = String.valueOf(yAxisTextList.get(i));
            Rect rects = new Rect();
            yTextPaint.getTextBounds(currentTag, 0, currentTag.length(), rects);
            LogUtil.Log("rects.height()====" + rects.height());
            // Each label is drawn 12dp from the left, on the same row formula as the grid lines.
            // Half the text height is added because drawText positions the baseline of the text.
            // Index 0 sits on the chart baseline and the last index sits at the top margin, so the
            // list runs from bottom to top.
            canvas.drawText(currentTag, dp2px(12), sumHeight - dp2px(bottomMargin) - (sumHeight - dp2px(topMargin) - dp2px(bottomMargin)) / (yAxisTextList.size() - 1) * i + rects.height() / 2, yTextPaint);
        }
    }

    /**
     * 折线
     */
    private void drawLine(Canvas canvas) {
        // 第一条线
        if (onePointList != null && onePointList.size() > 0) {
            float pointMaxY = 0f;
            // 每条线的坐标点
            List<PointF> pointList = new ArrayList<PointF>();
            Path onePath = new Path();
            pointList.addAll(onePointList);
            // 每条线的path
            Path linePath = new Path();
            // The stroke path starts at the first point and the loop continues from index 1,
            // joining each following point with a straight segment.
            linePath.moveTo(pointList.get(0).x, pointList.get(0).y);
            for (int i = 1; i < pointList.size(); i++) {
                // 得到一条线的最大Y位置
                if (pointMaxY < pointList.get(i).y) {
                    pointMaxY = pointList.get(i).y;
                }
                if (i == 0) {
                    linePath.moveTo(pointList.get(i).x, pointList.get(i).y);
                } else {
                    linePath.lineTo(pointList.get(i).x, pointList.get(i).y);
                }
                if (i > 0) {
                    if (i == 1) {
                        // The fill outline starts at the first point. It is only built when there
                        // are at least two points.
                        onePath.moveTo(pointList.get(i - 1).x, pointList.get(i - 1).y);
                    }
                    onePath.lineTo(pointList.get(i).x, pointList.get(i).y);
                }
            }
            // Closes the fill area by dropping to the baseline under the last point, running back
            // under the first point, and closing. The shaded region is the area between the line
            // and the baseline.
            onePath.lineTo(pointList.get(pointList.size() - 1).x, sumHeight - dp2px(bottomMargin));
            onePath.lineTo(pointList.get(0).x, sumHeight - dp2px(bottomMargin));
            onePath.close();
            LinearGradient shadowGradient = null;
            // The vertical gradient runs from the top of the canvas down to the baseline. chatType
            // 0 and 2 use one colour pair and 1 uses another. Any other value sets a null shader,
            // which clears any earlier one.
            if (chatType == 0 || chatType == 2) {
                shadowGradient = new LinearGradient(0, 0, 0f, sumHeight - dp2px(bottomMargin), Color.parseColor("#FF4D7EEC"), Color.parseColor("#FFF6F6F7"), Shader.TileMode.REPEAT);
            } else if (chatType == 1) {
                shadowGradient = new LinearGradient(0, 0, 0f, sumHeight - dp2px(bottomMargin), Color.parseColor("#FFEB7073"), Color.parseColor("#FFF9DADB"), Shader.TileMode.REPEAT);
            }
            shadowPaintOne.setShader(shadowGradient);
            // The fill is drawn before the stroke so the line stays visible on top of its shading.
            canvas.drawPath(onePath, shadowPaintOne);
            canvas.drawPath(linePath, onePaint);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // Paints a white strip from about 1dp to 3dp below the baseline, from the left margin
            // to the right edge of the view. SRC_OVER is the default blend mode.
            canvas.drawRect(
                    new RectF(dp2px(leftMargin), sumHeight - dp2px(bottomMargin - 1), sumWidth, sumHeight - dp2px(bottomMargin - 3)), paint
            );
        }

        // ->第二条线
        if (twoPointList != null && twoPointList.size() > 0) {
            float pointMaxY = 0f;
            // 每条线的坐标点
            List<PointF> pointList = new ArrayList<PointF>();
            Path twoPath = new Path();
            pointList.addAll(twoPointList);
            // 每条线的path
            Path linePath = new Path();
            // Unlike the first series, this loop starts at 0 and issues the moveTo itself. The
            // result is the same polyline.
            for (int i = 0; i < pointList.size(); i++) {
                // 得到一条线的最大Y位置
                if (pointMaxY < pointList.get(i).y) {
                    pointMaxY = pointList.get(i).y;
                }
                if (i == 0) {
                    linePath.moveTo(pointList.get(i).x, pointList.get(i).y);
                } else {
                    linePath.lineTo(pointList.get(i).x, pointList.get(i).y);
                }
                if (i > 0) {
                    if (i == 1) {
                        twoPath.moveTo(pointList.get(i - 1).x, pointList.get(i - 1).y);
                    }
                    twoPath.lineTo(pointList.get(i).x, pointList.get(i).y);
                }
            }
            twoPath.lineTo(pointList.get(pointList.size() - 1).x, sumHeight - dp2px(bottomMargin));
            twoPath.lineTo(pointList.get(0).x, sumHeight - dp2px(bottomMargin));
            twoPath.close();
            LinearGradient shadowGradient = new LinearGradient(0, 0, 0f, sumHeight - dp2px(bottomMargin), Color.parseColor("#FF5EC28B"), Color.parseColor("#FFDFF4E8"), Shader.TileMode.REPEAT);
            shadowPaintTwo.setShader(shadowGradient);
            // In chatType 0 the second series gets a stroke but no fill.
            if (chatType != 0) {
                canvas.drawPath(twoPath, shadowPaintTwo);
            }
            canvas.drawPath(linePath, twoPaint);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(
                    new RectF(dp2px(leftMargin), sumHeight - dp2px(bottomMargin - 1), sumWidth, sumHeight - dp2px(bottomMargin - 3)), paint
            );
        }
    }

    //----------------------------------------------------------------------------------------------
    /**
     * 给View设置list
     *
     * @param xAxis XLabel
     * @param yAxis YLabel
     * @param oneLine 存放第一条线每一个点数据
     * @param twoLine 存放第二条线每一个点数据
     */
    public void setDataList(String[] xAxis, Double[] yAxis, List<Float> oneLine, List<Float> twoLine) {
        // Clears the old data so repeated calls replace it rather than append to it. Nothing here
        // redraws or relayouts, and firstMinX keeps the value from the last layout.
        if (oneLineList != null && oneLineList.size() > 0) {
            oneLineList.clear();
        }
        if (twoLineList != null && twoLineList.size() > 0) {
            twoLineList.clear();
        }
        if (xAxisTextList != null && xAxisTextList.size() > 0) {
            xAxisTextList.clear();
        }
        if (yAxisTextList != null && yAxisTextList.size() > 0) {
            yAxisTextList.clear();
        }
        this.xAxisTextList.addAll(Arrays.asList(xAxis));
        for (int i = 0; i < yAxis.length; i++) {
            // Rounds each y label to one decimal place and writes it back into the caller's array,
            // for example 12.34 becomes 12.3. Locale.ROOT keeps '.' as the decimal separator so
            // Double.parseDouble can read the formatted text on any device locale.
            yAxis[i] = Double.parseDouble(String.format(Locale.ROOT, "%.1f", yAxis[i]));
        }
        this.yAxisTextList.addAll(Arrays.asList(yAxis));
        this.yAxisCount = yAxisTextList.size();
        // Collections.max throws NoSuchElementException on an empty list, so yAxis must hold at
        // least one value.
        this.maxYValue = Collections.max(this.yAxisTextList);
        LogUtil.Log("maxYValue==" + maxYValue);
        // A null or empty series is skipped, and drawLine then draws nothing for that line.
        if (oneLine != null && oneLine.size() > 0) {
            this.oneLineList.addAll(oneLine);
        }
        if (twoLine != null && twoLine.size() > 0) {
            this.twoLineList.addAll(twoLine);
        }
    }

    /**
     * 设置线的类型
     * @param chatType  表格类型：0一条蓝线，1俩条红、绿线，2一条蓝、一条绿线
     */
    public void setPoint(int chatType) {
        // Values other than 0, 1 and 2 are stored but leave the previous paints in place.
        this.chatType = chatType;
        if (chatType == 0) {
            this.onePaint = blueLinePaint;
            // Type 0 shows only the first series, so no second paint is set.
            this.twoPaint = null;
        } else if (chatType == 1) {
            this.onePaint = redLinePaint;
            this.twoPaint = greenLinePaint;
        } else if (chatType == 2) {
            this.onePaint = blueLinePaint;
            this.twoPaint = greenLinePaint;
        }
    }

    /**
     * Runs on every draw and recomputes the point lists from the raw values. Scrolling therefore
     * only needs to change firstPointX.
     */
    private void getPoint() {
        if (onePointList != null && onePointList.size() > 0) {
            onePointList.clear();
        }
        if (twoPointList != null && twoPointList.size() > 0) {
            twoPointList.clear();
        }
        Log.e("sumWidth", sumWidth + "");
        Log.e("sumHeight", sumHeight + "");

        if (oneLineList != null && oneLineList.size() > 0) {
            for (int i = 0; i < oneLineList.size(); i++) {
                // Points are spread across the usable width, divided by this series' own count
                // minus one. Labels and points line up only when both lists have the same length.
                // Example: width 1080 at density 3 gives dp2px(90) = 270.5, a usable width of
                // 809.5, and 7 points about 134.9px apart.
                float xLocation = firstPointX + (sumWidth - dp2px(leftMargin + leftPadding + rightMargin + rightPadding)) / (oneLineList.size() - 1) * i;
                // Height is proportional to value / maxYValue above the baseline. Example: height
                // 600 at density 3, value 50 and max 100 gives 600 - 60.5 - 0.5 * 419.5 = 329.75.
                float yLocation = sumHeight - dp2px(bottomMargin) - (float) (oneLineList.get(i) / maxYValue) * (sumHeight - dp2px(topMargin + bottomMargin));
                Log.e("yValue", String.valueOf(oneLineList.get(i)));
                Log.e("maxYValue", maxYValue + "");
                Log.e("xLocation", xLocation + "");
                Log.e("yLocation", yLocation + "");
                onePointList.add(new PointF(xLocation, yLocation));
            }
        }
        if (twoLineList != null && twoLineList.size() > 0) {
            for (int i = 0; i < twoLineList.size(); i++) {
                // Same layout as the first series, based on this series' own point count.
                float xLocation = firstPointX + (sumWidth - dp2px(leftMargin + leftPadding + rightMargin + rightPadding)) / (twoLineList.size() - 1) * i;
                float yLocation = sumHeight - dp2px(bottomMargin) - (float) (twoLineList.get(i) / maxYValue) * (sumHeight - dp2px(topMargin + bottomMargin));
                Log.e("yValue", String.valueOf(twoLineList.get(i)));
                Log.e("maxYValue", maxYValue + "");
                Log.e("xLocation", xLocation + "");
                Log.e("yLocation", yLocation + "");
                twoPointList.add(new PointF(xLocation, yLocation));
            }
        }
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent: ");
        // Returns true for every event so the view keeps receiving the whole gesture, including
        // the moves that follow ACTION_DOWN, whatever onDown returns.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    String TAG = "LinePathView";
    /**
     * Only onScroll changes state. The other callbacks just log or return false.
     */
    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        /**
         * 手指轻触屏幕的一瞬间，由1个MotionEvent ACTION_DOWN触发
         *
         * @param e
         * @return
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * 手指轻触屏幕，尚未松开或拖动，由一个1个MotionEvent ACTION_DOWN触发
         */
        @Override
        public void onShowPress(MotionEvent e) {
            Log.i(TAG, "onShowPress: ");
        }

        /**
         * 手指（轻触屏幕后）松开屏幕的一瞬间，由1个MotionEvent ACTION_UP 触发
         *
         * @param e
         * @return
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.i(TAG, "onSingleTapUp: ");
            return false;
        }

        /**
         * 手指按下屏幕并拖动，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE 触发
         *
         * @param e1
         * @param e2
         * @param distanceX
         * @param distanceY
         * @return
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(TAG, "onScroll: ");
            // Scrolling only happens when the gesture began inside the view and above the bottom
            // 45dp.
            if (e1.getX() > 0 && e1.getX() < sumWidth && e1.getY() > 0 && e1.getY() < sumHeight - dp2px(45)) {
                Log.i(TAG, "onScroll distanceX : " + distanceX);
                // GestureDetector reports distanceX as the previous x minus the current x, so
                // subtracting it moves the chart with the finger. The result is clamped to the
                // range [firstMinX, firstMaxX].
                if (firstPointX + (-distanceX) > firstMaxX) {
                    firstPointX = firstMaxX;
                } else if (firstPointX + (-distanceX) < firstMinX) {
                    firstPointX = firstMinX;
                } else {
                    // Inside the range the new position is cut to a whole pixel.
                    firstPointX = (int) (firstPointX + (-distanceX));
                }
                // Triggers onDraw, which recomputes the points from the new firstPointX.
                invalidate();
            }
            return false;
        }

        /**
         * 手指长按屏幕，由一个MotionEvent ACTION_DOWN触发
         *
         * @param e
         */
        @Override
        public void onLongPress(MotionEvent e) {
            Log.i(TAG, "onLongPress: ");
        }

        /**
         * 按下屏幕快速滑动后松开，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
         *
         * @param e1
         * @param e2
         * @param velocityX
         * @param velocityY
         * @return
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i(TAG, "onFling: ");
            return false;
        }
    }


    /**
     * dp值转换像素值
     *
     * @param dpValue
     * @return px
     */
    public float dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The +0.5 is not followed by truncation, so each result is half a pixel larger than dp *
        // density. At density 3, 20dp gives 60.5.
        return dpValue * scale + 0.5f;
    }

    /**
     * dp值转换像素值
     *
     * @param dpValue
     * @return px
     */
    public float dp2px(Resources resources, float dpValue) {
        final float scale = resources.getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * sp值转换像素值
     *
     * @param spValue
     * @return px
     */
    public float sp2px(float spValue) {
        // scaledDensity includes the user's font size setting, so text grows with it. No rounding
        // offset is added here.
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }
}
