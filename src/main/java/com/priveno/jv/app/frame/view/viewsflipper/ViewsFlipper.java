/*
 * Turns a RecyclerView.Adapter into the children of a ViewFlipper. setAdapter and every
 * data-change callback only mark a rebuild as pending and request layout. The next onMeasure then
 * removes all children and creates and binds one holder per item before measuring them, so several
 * changes made before a layout pass cost a single rebuild. The slide-in and slide-out animations
 * are rebuilt whenever the orientation changes.
 */
package com.priveno.jv.app.frame.view.viewsflipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewFlipper filled from a RecyclerView adapter: one child per adapter item, created and bound
 * at the next measure pass (like other adapter views, nothing is bound while the view is GONE) and
 * rebuilt when the adapter reports a change. Flipping (startFlipping/stopFlipping) slides
 * vertically (orientation 1) or horizontally (0) every few seconds.
 */
public class ViewsFlipper extends ViewFlipper {
    /**
     * Milliseconds between flips, and milliseconds per slide.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private RecyclerView.Adapter adapter;
    private int orientation = 0;
    /**
     * Set by refill and consumed by the next onMeasure.
     */
    private boolean pendingFill = false;

    /**
     * Each kind of change, whatever its range, leads to a full rebuild rather than a partial
     * update.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refill();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refill();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refill();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refill();
        }
    };

    public ViewsFlipper(Context context) {
        super(context);
        init();
    }

    public ViewsFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
        setAnimations();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs for null as well, so passing null clears the children at the next measure.
        refill();
    }

    /** 1 = vertical, anything else = horizontal. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        setAnimations();
    }

    private void refill() {
        pendingFill = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared before building, so there is one fill per refill even when onMeasure runs
        // several times.
        if (pendingFill) {
            pendingFill = false;
            fillViews();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("unchecked")
    private void fillViews() {
        // Old children are dropped, not recycled; each item gets a fresh holder.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Calls the adapter's public create and bind methods directly; the holder is a local,
            // so nothing later rebinds it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    private void setAnimations() {
        boolean vertical = orientation == 1;
        // Vertical: the new child enters from one own height below and the old one leaves one
        // height upward. Horizontal: the new child enters from the right and the old one leaves to
        // the left.
        Animation in = vertical
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        Animation out = vertical
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }
}
