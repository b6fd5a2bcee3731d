/*
 * Gates the ViewPager's touch handling on a single flag. While scrollable is false, neither
 * interception nor touch events reach the pager's swipe logic, and touches go on to the children.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScrollable(false)); pages then change only
 * through setCurrentItem.
 */
public class ParentViewPager extends ViewPager {
    private boolean scrollable = true;

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so when the flag is false super is never called and no drag can start.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
