package com.priveno.jv.app.frame.view.wheelview;

/**
 * Told when the user starts moving a WheelView and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    /**
     * Called after the wheel settles, and only if onScrollingStarted was called for that gesture.
     */
    void onScrollingFinished(WheelView wheel);
}
