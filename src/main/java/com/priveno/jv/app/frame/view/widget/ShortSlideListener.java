package com.priveno.jv.app.frame.view.widget;

/**
 * Reports finger movement during a short slide and then the slide itself.
 */
public interface ShortSlideListener {

    /**
     * 滑动的距离实时回调此方法(短滑)
     * @param horizontalDistance 水平距离
     * @param verticalDistance 垂直距离
     */
    void onMoveDistance(float horizontalDistance, float verticalDistance);



    /**
     * 短滑事件回调
     */
    void onShortSlide(float flag);

}
