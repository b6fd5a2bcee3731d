/*
 * Extends ListView with a pull-down header and a pull-up footer whose sizes come from layout
 * values: the header row's own height and the footer content's bottom margin. onTouchEvent turns
 * finger movement into those sizes and into NORMAL, READY or REFRESHING hints. On release it may
 * start a refresh or load through IXListViewListener, then both sizes are animated back by the
 * shared mScrollStep runnable on a main-looper handler. Callers end each cycle with stopRefresh or
 * stopLoadMore. After startDetectFlush, checkFlushOver clears isRefreshing_viewscroll once no
 * refresh is running and the header height is 0.
 */
package com.priveno.jv.app.frame.view.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priveno.jv.app.R;

/**
 * Pull-to-refresh / pull-up-to-load-more ListView. The header is list position 0 and the footer
 * the last position; neither is selectable. isRefreshing / isLoading are the callers' own guards
 * (they set and clear them); isRefreshing_viewscroll is set by callers when a refresh starts and
 * cleared here, after startDetectFlush, once the header has scrolled back.
 */
public class XListView extends ListView {

    /**
     * onRefresh comes from a release or from autoRefresh, onLoadMore from a pull or a footer tap;
     * the list keeps its refreshing or loading look until stopRefresh or stopLoadMore is called.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public boolean isRefreshing = false;
    public boolean isLoading = false;
    public boolean isRefreshing_viewscroll = false;

    /**
     * Header and footer states; the footer reuses STATE_REFRESHING for its loading look.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * Length in ms of the animation that scrolls the header or footer back.
     */
    private static final int SCROLL_DURATION = 300;
    /**
     * Finger travel is divided by this, so a 90 px drag changes the header height or footer margin
     * by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    private final Scroller mHeaderScroller;
    private final Scroller mFooterScroller;
    /**
     * Main-looper handler that reposts mScrollStep about every 16 ms while an animation runs.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means there is no reference point; it is reset on ACTION_UP and ACTION_CANCEL.
     */
    private float mLastY = -1;

    // header
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContent;
    private ImageView mHeaderArrow;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    /**
     * setHeaderState compares against this to skip repeat updates and to choose the arrow
     * rotation.
     */
    private int mHeaderState = STATE_NORMAL;
    /**
     * Header height past which a release starts a refresh, and the height the header rests at
     * while refreshing; dp(60) is 120 px at density 2.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from a release or autoRefresh until stopHeaderRefresh; while it is true, dragging does
     * not change the header state and resetHeaderHeight keeps the header open.
     */
    private boolean mPullRefreshing = false;
    /**
     * Set by startDetectFlush and cleared by checkFlushOver together with isRefreshing_viewscroll.
     */
    private boolean mDetectFlush = false;

    // footer
    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;
    /**
     * Off until setPullLoadEnable(true); the footer content starts GONE to match.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Guards setAdapter so the footer is added a single time even when the adapter is replaced.
     */
    private boolean mIsFooterReady = false;
    /**
     * Pull-up margin past which a release loads more.
     */
    private int mPullLoadDelta;

    /**
     * Steps both scrollers in one pass, so header and footer resets can run at the same time; it
     * reposts itself while either one moves, and once both are done checkFlushOver sees the final
     * header height.
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            boolean running = false;
            if (mHeaderScroller.computeScrollOffset()) {
                setHeaderVisibleHeight(mHeaderScroller.getCurrY());
                running = true;
            }
            if (mFooterScroller.computeScrollOffset()) {
                setFooterBottomMargin(mFooterScroller.getCurrY());
                running = true;
            }
            if (running) {
                mHandler.postDelayed(this, 16);
            } else {
                checkFlushOver();
            }
        }
    };

    public XListView(Context context) {
        super(context);
        mHeaderScroller = new Scroller(context);
        mFooterScroller = new Scroller(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderScroller = new Scroller(context);
        mFooterScroller = new Scroller(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderScroller = new Scroller(context);
        mFooterScroller = new Scroller(context);
        init(context);
    }

    /**
     * Converts dp to px, rounding to nearest: dp(15) at density 1.5 is 22.5 plus 0.5, truncated to
     * 23.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        mHeaderContentHeight = dp(60);
        mPullLoadDelta = dp(50);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        // Keeps the content at the header's bottom edge, so it is the part revealed first as the
        // header grows from 0.
        mHeaderView.setGravity(Gravity.BOTTOM);
        // The header row starts 0 px tall; dragging changes this layout height, and
        // getHeaderVisibleHeight reads it back.
        mHeaderView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderArrow = new ImageView(context);
        mHeaderArrow.setImageResource(android.R.drawable.arrow_down_float);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setPadding(dp(10), 0, 0, 0);
        mHeaderContent.addView(mHeaderArrow, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHeaderContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHeaderContent.addView(mHeaderHint);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        // Added as non-selectable position 0 before any adapter is set, so
        // getFirstVisiblePosition() == 0 means the header row is at the top.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        mFooterHint = new TextView(context);
        mFooterHint.setText("查看更多");
        mFooterHint.setPadding(dp(10), 0, 0, 0);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mFooterContent.addView(mFooterHint);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        mFooterView.addView(mFooterContent, flp);
        // Hidden until setPullLoadEnable(true).
        mFooterContent.setVisibility(View.GONE);
        // A tap on the footer loads more under the same guards as a pull.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, at the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * INVISIBLE rather than GONE, so the content keeps its space; the header's size is set only by
     * its own layout height.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enabling also clears the loading flag and resets the hint, so a footer that was still
     * loading when it was disabled becomes usable again.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterContent.setVisibility(View.GONE);
        } else {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Ends the header refresh and scrolls the header back. */
    public void stopHeaderRefresh() {
        // Only a running refresh changes state here; the header is reset in every case.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
        }
        // With mPullRefreshing now false this closes the header to 0. If the height is already 0
        // or is set at once because the view is detached, checkFlushOver below can clear the flag;
        // otherwise mScrollStep clears it when the animation ends.
        resetHeaderHeight();
        checkFlushOver();
    }

    public void stopRefresh() {
        stopHeaderRefresh();
    }

    public void stopLoadMore() {
        // Only the flag and the hint are reset; the footer margin is handled on touch release.
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /** Shows the header in its refreshing state and asks the listener to refresh. */
    public void autoRefresh() {
        // Skips the pull: the header opens straight to its full content height without animation,
        // and the list jumps to the top so it can be seen.
        mPullRefreshing = true;
        setHeaderState(STATE_REFRESHING);
        setHeaderVisibleHeight(mHeaderContentHeight);
        setSelection(0);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /** From now on, isRefreshing_viewscroll is cleared once the header has scrolled back. */
    public void startDetectFlush() {
        // Checks at once, in case the header is already closed and no refresh is running.
        mDetectFlush = true;
        checkFlushOver();
    }

    public void setViewBackgroud(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        mHeaderView.setBackgroundColor(color);
        mFooterView.setBackgroundColor(color);
    }

    private void checkFlushOver() {
        // All three must hold: detection on, no refresh running, header fully closed.
        if (mDetectFlush && !mPullRefreshing && getHeaderVisibleHeight() == 0) {
            mDetectFlush = false;
            isRefreshing_viewscroll = false;
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative heights, for example from dragging back up past closed, are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // Repeat calls return here, so the arrow animates only on a real change.
        if (state == mHeaderState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            // clearAnimation drops the rotation kept by fillAfter before the arrow is hidden.
            mHeaderArrow.clearAnimation();
            mHeaderArrow.setVisibility(View.INVISIBLE);
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderHint.setText("正在刷新...");
        } else {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgress.setVisibility(View.GONE);
            if (state == STATE_READY) {
                mHeaderHint.setText("松开刷新数据");
                rotateArrow(0, 180);
            } else {
                mHeaderHint.setText("下拉刷新");
                // Rotates back only when leaving READY; after REFRESHING the arrow is shown
                // unrotated because clearAnimation removed its rotation.
                if (mHeaderState == STATE_READY) {
                    rotateArrow(180, 0);
                }
            }
        }
        mHeaderState = state;
    }

    private void rotateArrow(float from, float to) {
        RotateAnimation anim = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(180);
        // Keeps the arrow at its end angle after the 180 ms turn.
        anim.setFillAfter(true);
        mHeaderArrow.startAnimation(anim);
    }

    private void setFooterState(int state) {
        if (state == STATE_REFRESHING) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterHint.setText("正在加载...");
        } else {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
        }
    }

    private int getFooterBottomMargin() {
        // The cast holds because init added mFooterContent with LinearLayout.LayoutParams.
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = margin;
        mFooterContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // The delta may be negative; setHeaderVisibleHeight clamps the sum at 0.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // READY only when strictly above the content height: with a 120 px content height, 121
            // px is READY and 120 px is NORMAL.
            setHeaderState(getHeaderVisibleHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the header row pinned at the top while it grows.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        // The state is chosen from this unclamped value; setFooterBottomMargin then clamps it at
        // 0.
        int height = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(height > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // While refreshing, a header taller than the content height shrinks to it and a shorter
        // one stays as it is; otherwise it closes to 0. With 120 px content, a refreshing header
        // at 150 goes to 120 and one at 80 stays at 80.
        int finalHeight = (mPullRefreshing && height > mHeaderContentHeight) ? mHeaderContentHeight
                : (mPullRefreshing ? height : 0);
        if (height == finalHeight) {
            return;
        }
        // Not attached to a window: the height is set directly instead of animated.
        if (getWindowToken() == null) {
            setHeaderVisibleHeight(finalHeight);
            return;
        }
        // The scroller's y runs from the current height to finalHeight, and mScrollStep copies
        // getCurrY into the header height.
        mHeaderScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // Removing the runnable first keeps a single mScrollStep chain even if one is already
        // running.
        mHandler.removeCallbacks(mScrollStep);
        mHandler.post(mScrollStep);
    }

    private void resetFooterHeight() {
        int margin = getFooterBottomMargin();
        if (margin == 0) {
            return;
        }
        if (getWindowToken() == null) {
            setFooterBottomMargin(0);
            return;
        }
        // Animates the margin from its current value down to 0.
        mFooterScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
        mHandler.removeCallbacks(mScrollStep);
        mHandler.post(mScrollStep);
    }

    private void startLoadMore() {
        // Calls while disabled or already loading are ignored, so repeated taps or pulls call
        // onLoadMore once per load.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_REFRESHING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN has set a reference since the last release, the first event sets it, so its
        // delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is dragged only while it is the top row and it is either already open
                // or the finger moves down; once open it also shrinks on upward moves, down to 0.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Returning true consumes the move, so ListView does not also scroll the rows.
                    return true;
                } else if (mEnablePullLoad && getAdapter() != null
                        && getLastVisiblePosition() == getAdapter().getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // Footer case: the last position, which is the footer because getAdapter
                    // includes header and footer, is visible and the footer is already pulled or
                    // the finger moves up; the delta is negated so an upward move grows the
                    // margin, and the event still reaches ListView.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the reference so the next gesture starts fresh.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release above the content height starts a refresh; resetHeaderHeight then
                    // settles the header at the content height, or closes it when no refresh runs.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getHeaderVisibleHeight() > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    // Loads only if the margin passed mPullLoadDelta; either way the margin
                    // animates back to 0.
                    if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
            default:
                break;
        }
        // Down, up and footer moves also get ListView's own handling.
        return super.onTouchEvent(ev);
    }
}
