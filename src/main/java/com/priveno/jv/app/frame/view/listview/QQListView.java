/*
 * Keeps the pinned header outside the child list: it is measured in onMeasure, placed in onLayout
 * and painted in dispatchDraw after the rows, so it covers the top row. configureHeaderView runs
 * after every layout and scroll, maps the first visible flat position to a group and child, asks
 * the adapter for the state, and sets the header's content, alpha, offset and visibility flag.
 * onTouchEvent turns a completed tap on the header into toggleHeaderGroup.
 */
package com.priveno.jv.app.frame.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose current group title stays pinned at the top (the header view given to
 * setHeaderView); the adapter says per position whether the pinned header is hidden (0), shown
 * (1) or being pushed up by the next group (2). Tapping the pinned header collapses or expands its
 * group.
 */
public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface QQHeaderAdapter {
        int getQQHeaderState(int groupPosition, int childPosition);

        void configureQQHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    /**
     * Full opacity; the alpha passed to configureQQHeader runs from 0 up to this.
     */
    private static final int MAX_ALPHA = 255;

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    private QQHeaderAdapter mAdapter;
    /**
     * True between a down inside the header and the matching up, so the rest of that gesture is
     * kept from the list.
     */
    private boolean mHeaderTouched;

    public QQListView(Context context) {
        super(context);
        // The view is its own scroll listener, so another setOnScrollListener call would replace
        // it and stop header updates.
        setOnScrollListener(this);
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public QQListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        // measureChild reads the child's layout params, so a header without any gets match-parent
        // width and wrap-content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement QQHeaderAdapter leaves mAdapter null, and
        // configureHeaderView then returns without configuring a header.
        mAdapter = adapter instanceof QQHeaderAdapter ? (QQHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child of the list, so it is measured here with the list's own
            // specs.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            // Refreshes the header after each layout, such as after a group expands or collapses,
            // not only on scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int flatPosition) {
        if (mHeaderView == null || mAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(flatPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        // A negative group means the position is not a group or child row, so the pinned header is
        // hidden.
        if (groupPosition < 0) {
            mHeaderVisible = false;
            return;
        }
        int state = mAdapter.getQQHeaderState(groupPosition, childPosition);
        if (state == 0) {
            mHeaderVisible = false;
        } else if (state == 1) {
            mAdapter.configureQQHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
            // Moves the header back to the top if a push-up had shifted it.
            if (mHeaderView.getTop() != 0) {
                mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            }
            mHeaderVisible = true;
        } else {
            View first = getChildAt(0);
            if (first == null) {
                // With no row laid out yet, the previous visibility and position are kept.
                return;
            }
            int bottom = first.getBottom();
            // The header moves up by as much as the first row's bottom is above the header height.
            // Example: height 60 and bottom 45 give y -15 and alpha 255*45/60 = 191, and the
            // header spans -15 to 45.
            int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
            // Avoids dividing by zero before the header has been measured.
            int alpha = mHeaderHeight == 0 ? MAX_ALPHA : MAX_ALPHA * (mHeaderHeight + y) / mHeaderHeight;
            mAdapter.configureQQHeader(mHeaderView, groupPosition, childPosition, alpha);
            if (mHeaderView.getTop() != y) {
                mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
            }
            mHeaderVisible = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderVisible) {
            // The header is always laid out from x 0, so a point is inside it when x is within its
            // width and y is above its bottom.
            boolean inHeader = ev.getX() <= mHeaderWidth && ev.getY() <= mHeaderView.getBottom();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mHeaderTouched = inHeader;
                    if (inHeader) {
                        // Consuming the down keeps the list from starting a press or scroll under
                        // the header.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A toggle needs both the down and the up inside the header; an up outside
                    // only clears the flag.
                    if (mHeaderTouched && inHeader) {
                        mHeaderTouched = false;
                        toggleHeaderGroup();
                        return true;
                    }
                    mHeaderTouched = false;
                    break;
                default:
                    if (mHeaderTouched) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void toggleHeaderGroup() {
        // The pinned header belongs to the group of the first visible row, so that group is
        // toggled.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        if (groupPosition < 0) {
            return;
        }
        // Collapses only when the adapter records status 1 and the group is expanded; any other
        // combination expands and records 1.
        if (mAdapter.getGroupClickStatus(groupPosition) == 1 && isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
            mAdapter.setGroupClickStatus(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            mAdapter.setGroupClickStatus(groupPosition, 1);
        }
        // Scrolls so the toggled group's row is at the top.
        setSelectedGroup(groupPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
