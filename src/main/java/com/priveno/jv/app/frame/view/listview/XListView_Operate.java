package com.priveno.jv.app.frame.view.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XListView used on the operator screens (fixed lists there: pull refresh and load-more are
 * switched off by the callers, the header and footer only take the page background).
 */
public class XListView_Operate extends XListView {

    /**
     * Adds no behaviour; all three constructors pass straight to XListView, so inflation from
     * layout XML works the same.
     */
    public XListView_Operate(Context context) {
        super(context);
    }

    public XListView_Operate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView_Operate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
