/*
 * Global layout listener that holds a root view and the height it had when constructed, which is 0
 * if that view has not been laid out yet; it must be registered on a view tree observer to get
 * callbacks.
 */
package com.priveno.jv.app.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class ICKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int initialHeight;
    private View rootView;

    public ICKeyboardListener(View rootView) {
        this.rootView = rootView;
        initialHeight = rootView.getHeight();
    }

    @Override
    public void onGlobalLayout() {
        rootView.getHeight();
    }

}
