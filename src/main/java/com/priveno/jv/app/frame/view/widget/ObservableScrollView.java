/*
 * A NestedScrollView that reports to optional listeners the scroll state (idle, touch-driven or
 * fling, up or down), whether the viewport has reached the bottom of its first child, and a
 * current page out of a total, where one page is one view height. Touch events set mTouched, and
 * every scroll recomputes the state, the end flag and the page. After a fling step or a finger
 * lift, a main-looper handler polls every 80 ms until scrollY stops changing, then reports IDLE.
 * Page totals are computed after the first global layout and on every onLayout, so a child at
 * index 0 must exist by then.
 */
package com.priveno.jv.app.frame.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {
    private static final String TAG = "ObservableScrollView";

    /**
     * Gap between idle checks: scrolling counts as finished once scrollY is equal on two checks
     * this far apart and no finger is down.
     */
    private static final int CHECK_SCROLL_DELAY_MILLIS = 80;
    /**
     * Rounding offset for the page number, so the page advances once more than half of the next
     * page is in view.
     */
    private static final float NEXT_PAGE_RATIO = 0.5f;

    private static final int MSG_SCROLL = 2468;

    private boolean mTouched = false;
    /**
     * Holds the last value sent to the end listener; setScrolledEnd notifies on every call, not
     * only when the value flips.
     */
    private boolean mScrolledEnd = false;

    /**
     * Current page is 1-based, and mTotalPage stays 0 until the first layout computes it.
     */
    private int mPage = 1;
    private int mTotalPage = 0;
    private ScrollState mScrollState = ScrollState.IDLE;

    private OnScrollStateChangedListener mOnScrollStateChangedListener;
    private OnScrolledEndChangedListener mOnScrolledEndChangedListener;
    private OnScrollPageNumChangedListener mOnScrollPageNumChangedListener;

    /**
     * The callback runs on the main looper, so the idle check and the IDLE notification happen on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // scrollY seen at the previous check; MIN_VALUE means no check has run since the last
        // idle, so the first check after a restart schedules another.
        private int mLastY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_SCROLL == msg.what) {
                final int scrollY = getScrollY();
                // Polling continues while a finger is down or the position moved since the last
                // check. Example: a fling settles at y=900; a check that saw 870 before
                // reschedules, and the next one sees 900 again and reports IDLE.
                if (mTouched || mLastY != scrollY) {
                    mLastY = scrollY;
                    restartCheckTimer();
                } else {
                    mLastY = Integer.MIN_VALUE;
                    setScrollState(ScrollState.IDLE);
                }
                // Returning true consumes the message; any other what value returns false.
                return true;
            }
            return false;
        }
    });

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs once after the first layout, when the child and view heights are known, then
        // removes itself; onLayout keeps the page count current on later layouts.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                computeScrolledEnd(getScrollY());
                computeTotalPage();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The total is computed first because computeScrollPage clamps the page against
        // mTotalPage.
        computeTotalPage();
        computeScrollPage(getScrollY());
    }

    private void setScrolledEnd(boolean scrolledEnd) {
        mScrolledEnd = scrolledEnd;
        Log.i(TAG, "mScrolledEnd = " + mScrolledEnd);

        if (null != mOnScrolledEndChangedListener) {
            mOnScrolledEndChangedListener.onScrolledEnd(mScrolledEnd);
        }
    }

    private void computeScrolledEnd(int scrollY) {
        final int contentHeight = getChildAt(0).getHeight();
        // Bottom is reached when the viewport's lower edge meets the child height. Example: child
        // 3000, view 1000, scrollY 2000 gives 3000 >= 3000, so true.
        setScrolledEnd((scrollY + getHeight()) >= contentHeight);
    }

    private void computeTotalPage() {
        final int contentHeight = getChildAt(0).getHeight();
        Log.i(TAG, "totalPageHeight = " + contentHeight);
        final int getHeight = getHeight();
        Log.i(TAG, "pageHeight = " + getHeight);
        // Rounds up, and mPage is passed through unchanged. Example: 2500 / 1000 = 2.5, which
        // gives 3 pages.
        final int intHeight = (int) Math.ceil(contentHeight * 1.0f / getHeight);
        setPageNumChanged(mPage, intHeight);
    }

    private void setPageNumChanged(int page, int totalPage) {
        // The page listener fires only when the page or the total differs from the stored values.
        if (mPage != page || mTotalPage != totalPage) {
            mPage = page;
            mTotalPage = totalPage;
            Log.i(TAG, "mPage = " + mPage);
            Log.i(TAG, "mTotalPage = " + mTotalPage);

            if (null != mOnScrollPageNumChangedListener) {
                mOnScrollPageNumChangedListener.onScrollPageNumChanged(mPage, mTotalPage);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The state is updated before the position is forwarded, so the state listener sees the
        // new state before onScrollChanged.
        computeScrollStateOnScroll(t, oldt);
        computeScrolledEnd(t);
        computeScrollPage(t);
        setScrollPositionChanged(l, t, oldl, oldt);
    }

    private void computeScrollStateOnScroll(int scrollY, int oldScrollY) {
        final int scroll = scrollY - oldScrollY;
        // A positive delta (scrollY growing) maps to DOWN, and zero counts as UP. Without a finger
        // down, any scroll is treated as a fling and pushes the idle check back.
        if (mTouched) {
            setScrollState(scroll > 0 ? ScrollState.TOUCH_SCROLL_DOWN : ScrollState.TOUCH_SCROLL_UP);
        } else {
            setScrollState(scroll > 0 ? ScrollState.FLING_DOWN : ScrollState.FLING_UP);
            restartCheckTimer();
        }
    }

    private void setScrollState(ScrollState scrollState) {
        if (scrollState != mScrollState) {
            mScrollState = scrollState;
            Log.i(TAG, "mScrollState = " + mScrollState);

            if (null != mOnScrollStateChangedListener) {
                mOnScrollStateChangedListener.onScrollStateChanged(mScrollState);
            }
        }
    }

    private void restartCheckTimer() {
        // Clearing the pending message first keeps at most one check queued, so each scroll step
        // delays IDLE by another 80 ms.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_DELAY_MILLIS);
    }

    private void computeScrollPage(int scrollY) {
        // Example with a 1000 px view and 3 pages: at scrollY 600, pageF is 1.6, and adding 0.5
        // truncates to 2. At 1400, pageF is 2.4, which is not above 2, so the page is 2. At 1600,
        // pageF is 2.6, which is above 2, so the page is clamped to 3.
        final float pageF = 1f * scrollY / getHeight() + 1;
        final int page = pageF > (mTotalPage - 1) ? mTotalPage : (int) (pageF + NEXT_PAGE_RATIO);
        setPageNumChanged(page, mTotalPage);
    }

    private void setScrollPositionChanged(int l, int t, int oldl, int oldt) {
        Log.i(TAG, "scrollY = " + t);
        if (null != mOnScrollStateChangedListener) {
            mOnScrollStateChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The down is recorded in onInterceptTouchEvent, which sees events before children, so
            // mTouched is set even when a child handles the touch.
            handleDownEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void handleDownEvent() {
        mTouched = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling clears mTouched and starts polling, so a drag that ends
            // without a fling still ends in IDLE.
            handleUpEvent();
        }
        return super.onTouchEvent(ev);
    }

    private void handleUpEvent() {
        mTouched = false;
        restartCheckTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending idle checks are dropped so the handler no longer reads scrollY or calls
        // listeners after detach.
        mHandler.removeCallbacksAndMessages(null);

        super.onDetachedFromWindow();
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        mOnScrollStateChangedListener = listener;
    }

    public void setOnScrollToEndChangedListener(OnScrolledEndChangedListener listener) {
        mOnScrolledEndChangedListener = listener;
    }

    public void setOnScrollPageNumChangedListener(OnScrollPageNumChangedListener listener) {
        mOnScrollPageNumChangedListener = listener;
    }

    /**
     * onScrollChanged is forwarded on every scroll step, while onScrollStateChanged fires only
     * when the state changes.
     */
    public interface OnScrollStateChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
        void onScrollStateChanged(ScrollState scrollState);
    }

    public interface OnScrolledEndChangedListener {
        void onScrolledEnd(boolean toEnd);
    }

    public interface OnScrollPageNumChangedListener {
        void onScrollPageNumChanged(int page, int totalPage);
    }

    public enum ScrollState {
        IDLE, TOUCH_SCROLL_UP, TOUCH_SCROLL_DOWN, FLING_UP, FLING_DOWN
    }
}
