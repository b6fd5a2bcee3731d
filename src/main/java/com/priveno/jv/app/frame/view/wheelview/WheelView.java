/*
 * Draws a picker wheel from a WheelAdapter as a currentItem index plus a pixel scrollingOffset
 * kept within one item height. Touch events go to a GestureDetector: drags call doScroll directly,
 * and flings start the Scroller, whose movement the main-thread animStep runnable passes to
 * doScroll each frame. When a fling or drag ends, justify animates the leftover offset to 0
 * through the same runnable. finishScrolling then notifies the listeners that startScrolling
 * notified when the drag began.
 */
package com.priveno.jv.app.frame.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows five items around the current one, which sits between two lines
 * in the middle. Dragging or flinging moves it; it always comes to rest on an item, and then the
 * scrolling listeners are told. With cyclic on, the first item follows the last one.
 */
public class WheelView extends View {

    /** Items shown by the wheel. */
    public interface WheelAdapter {
        int getItemsCount();

        String getItem(int index);

        /** Widest item in characters. */
        int getMaximumLength();
    }

    /**
     * Items that fit in the measured height; onDraw also draws one extra row on each side for
     * partly visible items.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the settling animation.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private String label;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 2.2 times the text size: 18 sp at a scale of 3 is 54 px, giving 118 px per item.
     */
    private int itemHeight;

    /**
     * Pixels by which the items are drawn below their rest positions; doScroll folds whole item
     * heights into currentItem.
     */
    private int scrollingOffset = 0;
    /**
     * True between startScrolling and finishScrolling, so listeners get one start and one finish
     * per gesture.
     */
    private boolean isScrollingPerformed = false;
    /**
     * Tells animStep whether a finished Scroller was the settling animation, which ends the
     * gesture, or a fling, which still needs settling.
     */
    private boolean justifying = false;
    /**
     * The Scroller's y at the previous frame; each frame moves the items by the difference.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler animHandler = new Handler(Looper.getMainLooper());

    private final Runnable animStep = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // The Scroller's y grows as the items move up, so the difference is negated into
            // doScroll's down-positive delta.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Keeps stepping about every 16 ms until the Scroller finishes.
            if (!scroller.isFinished()) {
                animHandler.postDelayed(this, 16);
            } else if (!justifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.parseColor("#999999"));
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch while a scroll is in progress stops the Scroller and its animation
                // where they are.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    animHandler.removeCallbacks(animStep);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old position minus the new one, so a downward drag is negative
                // and -distanceY moves the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = getItemsCount();
                // Non-cyclic bounds stop the fling at the first or last item; with currentItem 3
                // it can travel at most 3 items toward the start. Cyclic bounds are wide enough
                // not to limit it.
                int minY = cyclic ? -0x3FFFFFFF : -currentItem * itemHeight;
                int maxY = cyclic ? 0x3FFFFFFF : (count - 1 - currentItem) * itemHeight;
                lastScrollY = 0;
                justifying = false;
                // Starts at y 0 with the velocity negated to match animStep's sign, so a downward
                // fling runs y negative.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, minY, maxY);
                animHandler.removeCallbacks(animStep);
                animHandler.post(animStep);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Keeps the current index inside the new adapter; an empty adapter leaves 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps in both directions: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic values are clamped: -1 becomes 0, and 20 with 12 items becomes 11.
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        // Jumps without animation and drops any partial offset.
        scrollingOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the items by delta pixels (positive = down, towards earlier items). */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward 0, so the remainder keeps the offset's sign: with itemHeight
        // 100 and currentItem 5, delta 250 gives moved 2, item 3, offset 50, and delta -250 gives
        // item 7, offset -50.
        int moved = scrollingOffset / itemHeight;
        int pos = currentItem - moved;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            moved = currentItem;
            pos = 0;
        } else if (pos >= count) {
            moved = currentItem - count + 1;
            pos = count - 1;
        }
        currentItem = pos;
        scrollingOffset -= moved * itemHeight;
        if (!cyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** Settles on the nearest item. */
    private void justify() {
        // Already aligned: the gesture just ends.
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        int offset = scrollingOffset;
        int target;
        // Rounds to the nearer item: with itemHeight 100, offset 70 goes on by 30 so doScroll
        // steps to the previous item, while offset 30 goes back by 30 to 0.
        if (Math.abs(offset) > itemHeight / 2) {
            target = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        } else {
            target = -offset;
        }
        justifying = true;
        lastScrollY = 0;
        // Scrolls y by -target, so animStep hands doScroll exactly +target in total.
        scroller.startScroll(0, 0, 0, -target, JUSTIFY_DURATION);
        animHandler.removeCallbacks(animStep);
        animHandler.post(animStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are consumed without scrolling.
        if (getItemsCount() == 0) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        // A fling keeps the scroller running and settles by itself; otherwise settle now.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    private float maxTextWidth() {
        int len = adapter == null ? 0 : adapter.getMaximumLength();
        // Width of "0" in the value paint times the character count, counting at least one
        // character.
        return valuePaint.measureText("0") * Math.max(len, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int labelWidth = label == null ? 0 : (int) valuePaint.measureText(label);
        // Width is twice the widest item plus the label and padding; height fits the visible
        // items.
        int desiredWidth = (int) maxTextWidth() * 2 + labelWidth + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        // The two lines mark the current item's band and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Shifts the baseline so each text is vertically centered on its y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // 3 when five items are visible, so seven rows are drawn and rows sliding in at the edges
        // by scrollingOffset appear too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Only the current row uses the darker value paint.
            Paint paint = i == 0 ? valuePaint : itemPaint;
            float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
            canvas.drawText(text, centerX - paint.measureText(text) / 2f, y, paint);
        }
        if (label != null) {
            // The label sits one space to the right of a centered column as wide as maxTextWidth,
            // on the center row.
            canvas.drawText(label, centerX + maxTextWidth() / 2f + valuePaint.measureText(" "),
                    centerY + baselineShift, valuePaint);
        }
    }
}
