/*
 * Extends XListView with swipe-to-reveal delete buttons: each row is expected to be a ViewGroup
 * whose first child is stretched to the screen width and whose second child is the button. A press
 * picks the row under the finger, a mostly horizontal leftward drag pulls the first child left
 * through a negative leftMargin, and release snaps it open or shut at half the button width. The
 * pressed row, its params and the button width stay in fields between events, and canClick reports
 * whether a button is open.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.util.LogUtil;

public class SlideListView extends XListView {
    private int mScreenWidth;//屏幕的宽度

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取相应的屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Read once here and used as the fixed width of each row's sliding child.
        mScreenWidth = dm.widthPixels;
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isHasHide = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the inherited isRefreshing flag is set, swipe tracking is bypassed entirely.
        if (isRefreshing) {
            LogUtil.Log("listview_刷新控制_侧滑_停止");
            return super.onTouchEvent(ev);
        }
        LogUtil.Log("listview_刷新控制_侧滑");
        // Down and up events still reach the list after tracking; a move is passed on only when
        // performActionMove chooses to.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                performActionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                return performActionMove(ev);
            case MotionEvent.ACTION_UP:
                performActionUp();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int mDownX;//手指按下去x坐标
    private int mDownY;//手指按下去y坐标
    private ViewGroup mPointChild;//当前手指点击的孩子 item
    //这是LinearLayout中的除去ListView中单个item中的布局 例如item=checkbox+icon+text 那么下面这个值就=text
    private LinearLayout.LayoutParams mLayoutParams;
    //这就是deleteBtn的宽度
    private int mDeleteBtnWidth;
    public boolean isDeleteShown;
    //手指按下
    private void performActionDown(MotionEvent ev) {
        //如果删除按钮已经出现了 并且十分露出 ，，先隐藏删除按钮
        if (isDeleteShown) {
            isHasHide = true;
            turnToNormal();
        }
        mDownX = (int) ev.getX();
        mDownY = (int) ev.getY();
        LogUtil.Log("listview_刷新_" + pointToPosition(mDownX, mDownY));
        LogUtil.Log("listview_刷新_" + getFirstVisiblePosition());
        // pointToPosition gives an adapter position, so subtracting the first visible position
        // turns it into a child index; getChildAt returns null when that index is out of range,
        // for example when no row is under the press.
        mPointChild = (ViewGroup) getChildAt(pointToPosition(mDownX, mDownY) - getFirstVisiblePosition());
        if (mPointChild == null) {
            return;
        }
        //获取deleteButton的宽度
        if (mPointChild != null && mPointChild.getChildAt(1) != null && mPointChild.getChildAt(1).getLayoutParams() != null) {
            LogUtil.Log("listview_刷新_获取删除按钮的宽度");
            // Read from layout params, so the button must declare a fixed pixel width;
            // match-parent and wrap-content are negative constants.
            mDeleteBtnWidth = mPointChild.getChildAt(1).getLayoutParams().width;
        } else {
            LogUtil.Log("listview_刷新_获取删除按钮的宽度失败");
        }

        //获取可滑动 ，linearLayout的实例
        if (mPointChild != null && mPointChild.getChildAt(0) != null && mPointChild.getChildAt(0).getLayoutParams() != null) {
            mLayoutParams = (LinearLayout.LayoutParams) mPointChild.getChildAt(0).getLayoutParams();
            // With the first child as wide as the screen, the button sits beyond it and is
            // uncovered as leftMargin goes negative.
            mLayoutParams.width = mScreenWidth;
            mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
        }
    }

    //手指滑动
    private boolean performActionMove(MotionEvent ev) {
        // With no row under the press, moves are consumed and the list does not scroll.
        if (mPointChild == null || mPointChild.getChildAt(0) == null) {
            return true;
        }

        //手指移动时，对应的坐标
        int currentX = (int) ev.getX();
        int currentY = (int) ev.getY();
        //判断是否满足滑动的条件 ，可以允许上下移动一定的偏移量，严格讲应该根据路径的正余弦值算，这里直接判断简单点
        if (Math.abs(currentX - mDownX) > Math.abs(currentY - mDownY)) {
            //如果是向左滑动，按手指移动距离的一半计算偏移
            if (currentX < mDownX) {
                // Halved, then capped at the button width. The margin moves half as far as the
                // finger, up to the width. Example: width 100, 150 px left gives -75, and 300 px
                // gives -100.
                int newMargin = (currentX - mDownX) / 2;
                //修正滑动距离，偏移最大为deleteButton的宽度
                if (-newMargin >= mDeleteBtnWidth) {
                    newMargin = -mDeleteBtnWidth;
                }

                mLayoutParams.leftMargin = newMargin;
                mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
            }
            // Horizontal-dominant moves are consumed even when rightward, which leaves the margin
            // unchanged, so the list does not scroll during a swipe.
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    //手指抬起
    private void performActionUp() {
        // mLayoutParams keeps the last pressed row's params. Example with a 100 px button: a
        // margin of -60 reaches half width and snaps to -100, while -40 returns to 0.
        if (mLayoutParams == null) {
            return;
        }
        //如果滑动大于 deleteBtn的一半宽度
        //向右滑动的手指抬起 恢复不显示删除按钮的状态
        if (-mLayoutParams.leftMargin >= mDeleteBtnWidth / 2) {
            mLayoutParams.leftMargin = -mDeleteBtnWidth;
            isDeleteShown = true;
        } else {
            turnToNormal();
        }
        if (mPointChild != null && mPointChild.getChildAt(0) != null) {
            mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Resets only the row recorded at the last press, and clears isDeleteShown only when that row
     * exists.
     */
    public void turnToNormal() {
        LogUtil.Log("listview_刷新1_" + pointToPosition(mDownX, mDownY));
        LogUtil.Log("listview_刷新1_" + getFirstVisiblePosition());
        if (mPointChild != null && mPointChild.getChildAt(0) != null) {

            mLayoutParams.leftMargin = 0;
            mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);

            isDeleteShown = false;
        }
    }

    //绝大部分时候这个 listView 是用来 显示列表的，但是如果列表中的项被删除按钮拖出了，
    // 那么点击事件好像就错乱了 所以就禁止那些点击事件吧
    public boolean canClick() {
        return !isDeleteShown;
    }
}
