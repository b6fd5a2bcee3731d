/*
 * Shows the pricing rules layout under a light status bar with a back title bar, and holds no
 * logic of its own.
 */
package com.priveno.jv.app.ui.user;

import android.os.Bundle;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.frame.util.StatusBarUtils;
import com.priveno.jv.app.frame.util.TitleBarHelper;
import com.priveno.jv.app.ui.main.BaseActivity;

/**
 * 计价规则
 */
@ContentView(R.layout.activity_price)
public class Activity_Price extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.app_page_bg_f4);
        // Binds the layout named in @ContentView before the title bar is set up.
        AnnotationViewUtils.injectObject(this, this);
        TitleBarHelper.Back(this, "计价规则", 0);
    }
}
