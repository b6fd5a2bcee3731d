// Stand-in for AMap 3D Map SDK (com.amap.api.maps.MapView): a plain FrameLayout holding one stand-in AMap; touches go to the map's touch listener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing here; AMap creates its map in onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.performMapTouch(event);
        return true;
    }
}
