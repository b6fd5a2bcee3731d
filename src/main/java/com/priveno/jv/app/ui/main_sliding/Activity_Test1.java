/*
 * Displays the station_scroll_charge_new layout with no data of its own, after injecting the
 * annotated views in onCreate.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.os.Bundle;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.annotation.AnnotationViewUtils;
import com.priveno.jv.app.frame.annotation.ContentView;
import com.priveno.jv.app.ui.main.BaseActivity;

@ContentView(R.layout.station_scroll_charge_new)
public class Activity_Test1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnnotationViewUtils.injectObject(this, this);
    }
}
