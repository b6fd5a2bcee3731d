/*
 * Holds a single child panel that is laid out pushed down by movedMaxDis, which is the child's
 * measured height minus visibilityHeight, and lets the user drag the panel up by scrolling this
 * layout's content. Touch input reaches touchActionDown, touchActionMove and touchActionUp either
 * from onTouchEvent or when a caller forwards it through Scroll, and these share downY, start,
 * mouse_distance, movedDis and arriveTop. On release the panel snaps fully open or fully closed
 * through show and hide, which start a Scroller animation that computeScroll advances frame by
 * frame. Progress is reported to an optional OnStationScrollListener, ShortSlideListener and
 * Handler.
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

public class SlideBottomLayout extends LinearLayout {
    private Context context;
    /**
     * Y of the last touch point that was applied, in view coordinates; touchActionMove measures
     * each step from it and moves it forward only when the step is taken.
     */
    public int downY;
    private float start = 0f;
    /**
     * Finger travel from press to release, set just before touchActionUp runs; a positive value
     * means the finger ended lower than it started.
     */
    private float mouse_distance = 0f;
    private float visibilityHeight;//露出头部*px
    private OnStationScrollListener listener;
    private Scroller mScroller;
    /**
     * How far the panel has been dragged up, kept between 0 and movedMaxDis; touchActionUp
     * compares it with movedMaxDis times hideWeight.
     */
    private int movedDis;
    /**
     * Full travel of the panel, recomputed on every measure pass; when visibilityHeight is 0 it
     * equals the child's whole height.
     */
    private int movedMaxDis;
    private int moveY;

    private View childView;//唯一的子view
    private Handler handler;
    private ShortSlideListener shortSlideListener;
    public void setShortSlideListener(ShortSlideListener shortSlideListener) {
        this.shortSlideListener = shortSlideListener;
    }

    public SlideBottomLayout(Context context) {
        super(context);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttrs(context,attrs);

    }

    public SlideBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttrs(context,attrs);



    }
    private   float hideWeight=0.25f;
    /**
     * Accepts values in (0, 1]; for example, 0.4 with a 500 px travel means a release opens the
     * panel only after more than 200 px of drag.
     */
    public void setHideWeight(float hideWeight){
        if(hideWeight<=0||hideWeight>1){
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight=hideWeight;
    }
    /**
     * Takes pixels; the new value changes movedMaxDis only on the next measure pass.
     */
    public void setVisibilityHeight(float height) {
        this.visibilityHeight = height;

    }
    /**
     * Reads the peek height from index 0 of the SlideBottomLayout styleable, defaulting to 0, and
     * recycles the array before the scroller is created.
     */
    private void initAttrs(Context context,AttributeSet attrSet){
        TypedArray ta=context.obtainStyledAttributes(attrSet,R.styleable.SlideBottomLayout);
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
        // Exactly one child is required, because measure, layout and scrolling all work on
        // childView alone.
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
        // Example: a child measured at 600 px with a 120 px peek gives a travel of 480 px.
        movedMaxDis=(int)(childView.getMeasuredHeight()-visibilityHeight);
        LogUtil.Log(tag+"x2:onMeasure:"+childView.getMeasuredHeight()+"-"+visibilityHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Puts the child's top at movedMaxDis, so scrolling the content by movedMaxDis brings the
        // child's top to the layout's top.
        childView.layout(0,(movedMaxDis),childView.getMeasuredWidth(),childView.getMeasuredHeight()+movedMaxDis);
        LogUtil.Log(tag+"x3:onLayout:"+movedMaxDis);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        LogUtil.Log("父控件：滑动事件");
        float y = e.getY(); //返回相对于左上角y的坐标值。

        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (touchActionMove(y))
                    return true;
                else
                    break;
            }
            case MotionEvent.ACTION_DOWN:
                if (touchActionDown( y))
                    return true;
                else
                    break;
            case MotionEvent.ACTION_UP:
                // This must be set before touchActionUp, which reads it to decide whether a
                // release on an open panel is ignored.
                mouse_distance = e.getY() - start;     //得到鼠标滑动距离
                if (touchActionUp( y))
                    return true;
                else
                    break;
        }
        LogUtil.Log(tag+"x4:"+super.onTouchEvent(e));
        return super.onTouchEvent(e); //调用原来的方法。
    }

    /**
     * Lets a caller forward touch events directly; the helpers' return values are ignored on this
     * path.
     */
    public void Scroll(MotionEvent e){
        LogUtil.Log("父控件：滑动事件Scroll-"+e.getAction());
        float y = e.getY(); //返回相对于左上角y的坐标值。
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActionDown( y) ;
                break;
            // A move that is not consumed, which happens once the drag reaches full travel, falls
            // through to ACTION_UP and is finished as a release.
            case MotionEvent.ACTION_MOVE: {
                //移动未被处理时按抬起处理
                if (touchActionMove(y))
                    break;
            }

            case MotionEvent.ACTION_UP:
                mouse_distance = e.getY() - start;
               touchActionUp( y) ;
                break;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Created here when the one-argument constructor skipped initConfig.
        if (mScroller == null) {
            mScroller = new Scroller(getContext());
        }
        // computeScrollOffset stays true while the animation runs; each frame scrolls to the
        // current Y and posts a redraw so computeScroll runs again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
        LogUtil.Log(tag+"x5:computeScroll: "+mScroller.getCurrY());
    }

    private boolean arriveTop = false;       //是否到达顶部

    public boolean touchActionUp( float y) {
        LogUtil.Log("滑动距离-xa: " +mouse_distance + "");

        // Skipped only when the panel is already open and the finger ended at or above where it
        // started. Example with a 400 px travel and hideWeight 0.25: a movedDis of 150 exceeds 100
        // and opens a closed panel, while 80 hides it; an open panel dragged down is hidden by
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
        // A positive dy means the finger moved up since downY, which drags the panel open.
        int dy = downY - moveY;
        LogUtil.Log("滑动Layout downY：" + downY);
        LogUtil.Log("滑动Layout dy：" + dy);
        LogUtil.Log("滑动Layout s getScrollY：" + this.getScrollY());

        LogUtil.Log("滑动Layout s 最大滑动距离：" +movedMaxDis);
        LogUtil.Log("滑动Layout s 滑动距离：" + movedDis);
        // Checked against movedDis before this move is added; with a 480 px travel, the message is
        // sent while movedDis is 380 or less.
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
            // Once movedDis is capped at movedMaxDis, the step is not scrolled, downY stays put
            // and false is returned, so the move counts as unhandled.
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
            // Floors movedDis at 0; at 0 nothing scrolls, but downY still advances so the next
            // step starts from here.
            if(movedDis<0){
                movedDis=0;

            }

            if (movedDis > 0)
                this.scrollBy(0, dy);

            downY = moveY;

            return true;
        }
    }

    public boolean touchActionDown( float y) {
        // Resets downY and start together, so both the per-move steps and the whole gesture's
        // travel are measured from this press.
        downY = (int) y;
        start = y;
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
     * Toggles between fully open and fully closed, sends message 104 only before opening, and
     * returns the new arriveTop value.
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
     * Animates from the current scroll offset to movedMaxDis over the Scroller's default duration,
     * but sets movedDis and arriveTop at once, so the state reads as open while the animation is
     * still running.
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
     * Animates back to scroll offset 0 and resets movedDis and arriveTop immediately; listeners
     * receive 0 against the full travel.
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
