package com.priveno.jv.app.frame.view.widget;

/**
 * 用于列表部分隐藏和展开
 */
public interface StationViewHideListener {
    /**
     * 隐藏/展开列表
     * @param isShowDetail
     * @param id
     */
    void onShowOrHide(boolean isShowDetail, int id);

    /**
     * 隐藏状态下的背景，实现黑半透
     * @param isBgGray
     */
    void onChangeBg(boolean isBgGray);
}
