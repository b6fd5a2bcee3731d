package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView for the paged dialogs: the user cannot drag it, the pages are switched
 * only by the code's smoothScrollTo; touches still reach the children.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch, drags included, goes to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The view ignores drags and flings. smoothScrollTo still moves it, since it does not go
        // through touch handling.
        return false;
    }
}
