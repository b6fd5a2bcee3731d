/*
 * Holds one child panel, laid out pushed down by the child's height minus visibilityHeight, which
 * the user drags up by scrolling this layout's content. onTouchEvent routes each action to
 * touchActionDown, touchActionMove or touchActionUp, which share downY, movedDis and arriveTop;
 * onTouchEvent itself sets start on the press and mouse_distance on the release. A release snaps
 * the panel open or closed through show and hide, which start a Scroller animation that
 * computeScroll advances. Progress goes to an optional OnStationScrollListener, ShortSlideListener
 * and Handler.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.priveno.jv.app.R;
import com.priveno.jv.app.util.LogUtil;

/**
 * 可上拉滑动展开的底部布局
 */
public class SlideBottomLayout3 extends LinearLayout {
    private Context context;
    private float start = 0f;
    private float mouse_distance = 0f;
    private float visibilityHeight;//露出头部*px
    private OnStationScrollListener listener;
    private Scroller mScroller;
    /**
     * Upward drag so far, kept within 0 to movedMaxDis and compared on release with movedMaxDis
     * times hideWeight.
     */
    private int movedDis;
    /**
     * Total travel, recomputed on every measure; with a 700 px child and a 100 px peek it is 600.
     */
    private int movedMaxDis;
    /**
     * Reference Y for the next move step; it advances only when a step is applied.
     */
    private int downY;
    private int moveY;


    private View childView;//唯一的子view
    private Handler handler;
    private ShortSlideListener shortSlideListener;
    public void setShortSlideListener(ShortSlideListener shortSlideListener) {
        this.shortSlideListener = shortSlideListener;
    }

    public SlideBottomLayout3(Context context) {
        super(context);
    }

    public SlideBottomLayout3(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttrs(context,attrs);

    }

    public SlideBottomLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttrs(context,attrs);
    }
    private   float hideWeight=0.25f;
    /**
     * Range (0, 1]; with 0.5 and a 600 px travel, the panel opens only when a release follows more
     * than 300 px of drag.
     */
    public void setHideWeight(float hideWeight){
        if(hideWeight<=0||hideWeight>1){
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight=hideWeight;
    }
    public void setVisibilityHeight(float height) {
        this.visibilityHeight = height;

    }
    private void initAttrs(Context context,AttributeSet attrSet){
        // The peek height comes from attribute index 0 and defaults to 0, in which case the whole
        // child starts below the visible top.
        TypedArray ta=context.obtainStyledAttributes(attrSet, R.styleable.SlideBottomLayout);
        visibilityHeight=ta.getDimension(0,0f);
        ta.recycle();
        initConfig(context);

    }
    private void initConfig(Context context){
        if(mScroller==null){
            mScroller=new Scroller(context);
        }
        this.setBackgroundColor(Color.TRANSPARENT);

        this.context=context;


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Measure, layout and scrolling all act on a single childView, so zero or several children
        // are rejected at inflation.
        if(getChildCount()==0||getChildAt(0)==null){
            throw new RuntimeException("there have no child-View in the SlideBottomLayout！");
        }
        if(getChildCount()>1){
            throw new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }
        childView= getChildAt(0);
        LogUtil.Log(tag+"x1:onFinishInflate");
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        movedMaxDis=(int)(childView.getMeasuredHeight()-visibilityHeight);
        LogUtil.Log(tag+"x2:onMeasure:"+childView.getMeasuredHeight()+"-"+visibilityHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Offsetting the child by the travel means a scroll offset equal to movedMaxDis shows the
        // child from its top.
        childView.layout(0,(movedMaxDis),childView.getMeasuredWidth(),childView.getMeasuredHeight()+movedMaxDis);
        LogUtil.Log(tag+"x3:onLayout:"+movedMaxDis);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        LogUtil.Log("父控件：滑动事件");
        float y = e.getY(); //返回相对于左上角y的坐标值。

        // Down and move events not consumed by the helpers fall back to LinearLayout; releases are
        // always consumed.
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (touchActionMove(y))
                    return true;
                else
                    break;
            }
            case MotionEvent.ACTION_DOWN:
                // Only this path records start; calling touchActionDown on its own leaves start
                // unchanged.
                start = e.getY();
                if (touchActionDown( y))
                    return true;
                else
                    break;
            case MotionEvent.ACTION_UP:
                // Computed before touchActionUp, which relies on it to ignore an upward or still
                // release on an open panel.
                mouse_distance = e.getY() - start;     //得到鼠标滑动距离
                if (touchActionUp( y))
                    return true;
                else
                    break;
        }
        LogUtil.Log(tag+"x4:"+super.onTouchEvent(e));
        return super.onTouchEvent(e); //调用原来的方法。
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The one-argument constructor never runs initConfig, so the scroller may first appear
        // here.
        if (mScroller == null) {
            mScroller = new Scroller(getContext());
        }
        // Each animation frame jumps to the scroller's current Y and requests another redraw until
        // the scroll finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
        LogUtil.Log(tag+"x5:computeScroll: "+mScroller.getCurrY());

    }

    private boolean arriveTop = false;       //是否到达顶部

    public boolean touchActionUp( float y) {
        LogUtil.Log("滑动距离-xa: " +mouse_distance + "");

        // Example with a 600 px travel and weight 0.25: a closed panel released at movedDis 200
        // opens, and at 100 it closes; an open panel released lower than its press closes on
        // either branch.
        if (!arriveTop || !(mouse_distance <= 0)) {
            //滑动距离大于最大距离的hideWeight比例则显示全部，否则隐藏
            if (movedDis >movedMaxDis*hideWeight) {
                LogUtil.Log(tag+"x6-1:switchVisible");
                switchVisible();
            } else {
                hide();
            }
        }
        LogUtil.Log(tag+"x6:touchActionUp");
        return true;
    }

    public boolean touchActionMove( float y) {
        moveY = (int) y;
        // dy is positive when the finger moved up, which opens the panel.
        int dy = downY - moveY;
        LogUtil.Log("滑动Layout downY：" + downY);
        LogUtil.Log("滑动Layout dy：" + dy);
        LogUtil.Log("滑动Layout s getScrollY：" + this.getScrollY());

        LogUtil.Log("滑动Layout s 最大滑动距离：" +movedMaxDis);
        LogUtil.Log("滑动Layout s 滑动距离：" + movedDis);
        // Uses movedDis from before this step; the listener below is also given that earlier
        // value.
        if(movedDis<=movedMaxDis-100){
            if(handler!=null) {
                handler.sendEmptyMessage(105);
            }
        }
        if(shortSlideListener!=null){
            shortSlideListener.onMoveDistance(movedDis, movedMaxDis);
        }
        if (dy > 0) {
            if (listener != null)
                listener.OnStationScrolled(dy);
            movedDis += dy;
            // When the cap is reached, no scroll happens and false is returned, so onTouchEvent
            // passes the event to LinearLayout.
            if(movedDis>movedMaxDis){
               movedDis=movedMaxDis;

            }
            //上移，是否小于最大值
            if (movedDis < movedMaxDis) {
                this.scrollBy(0, dy);
                downY = moveY;

                return true;
            }else{
                LogUtil.Log(tag+"x7:touchActionMove");
                return false;
            }
        } else {//下移
            movedDis += dy;
            // At 0 the panel is fully down and is not scrolled further, but downY still tracks the
            // finger.
            if(movedDis<0){
                movedDis=0;

            }

            if (movedDis > 0)
                this.scrollBy(0, dy);

            downY = moveY;

            return true;
        }
    }

    /**
     * Consumes the press when the panel is open or the touch lands at or below the child's resting
     * top.
     */
    public boolean touchActionDown(float y) {
        downY = (int) y;
        LogUtil.Log(tag+"x8:touchActionDown");
        if (arriveTop || downY >= movedMaxDis)       //在滑动之前控件就已经处于顶端或者按下的时候已经点到下方的空白处，则消费该事件。
            return true;
        else
            return false;
    }

    public void show() {
        LogUtil.Log(tag+"x9:show");
        scroll2TopImmediate();
    }

    public void hide() {
        LogUtil.Log(tag+"x6-6: hide");
        scroll2BottomImmediate();
    }

    /**
     * Sends message 104 only when opening; the return value is the state after the toggle.
     */
    public boolean switchVisible() {
        LogUtil.Log(tag+"x6-4:switchVisible");
        if (arriveTop()) {
            LogUtil.Log(tag+"x6-5: hide");
            hide();
        } else {
            if(handler!=null)
                handler.sendEmptyMessage(104);
            show();
        }
        return arriveTop();
    }

    public boolean arriveTop() {
        LogUtil.Log(tag+"x12:arriveTop");
        return arriveTop;
    }

    public static String tag="滑动：";
    /**
     * The state flags switch to open immediately, while the visible scroll completes later through
     * computeScroll.
     */
    public void scroll2TopImmediate() {
        mScroller.startScroll(0, this.getScrollY(), 0, movedMaxDis - this.getScrollY());
        invalidate();
        movedDis =movedMaxDis;
        arriveTop = true;
        if(shortSlideListener!=null)
            shortSlideListener.onMoveDistance(movedMaxDis, movedMaxDis);
    }

    /**
     * Scrolls back to offset 0 and reports a distance of 0 to the ShortSlideListener.
     */
    public void scroll2BottomImmediate() {
        LogUtil.Log(tag+"x6-7: scroll2BottomImmediate");
        mScroller.startScroll(0, this.getScrollY(), 0, -this.getScrollY());
        postInvalidate();
        movedDis = 0;
        arriveTop = false;
        if(shortSlideListener!=null)
            shortSlideListener.onMoveDistance(0, movedMaxDis);
    }

    /**
     * Scroll监听接口
     */
    public interface OnStationScrollListener {
        void OnStationScrolled(int distance);
    }

    public void setOnStationScrollListener(OnStationScrollListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
