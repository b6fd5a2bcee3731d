/*
 * Supplies AMap with a custom info window for location markers, built from its own layout. Two
 * views, one for the whole window and one for contents only, are inflated once in the constructor
 * and reused. render fills each view from the marker's snippet after StringHelper.getAddress
 * whenever the map requests it.
 */
package com.priveno.jv.app.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.util.LogUtil;

public class Adapter_Map_Location_InfoWindow implements AMap.InfoWindowAdapter {
    private final View mWindow;
    private final View mContents;
    private Context context;

    /**
     * The passed context is cast to Activity to get its layout inflater, so callers must pass an
     * Activity or construction throws ClassCastException.
     */
    public Adapter_Map_Location_InfoWindow(Context context) {
        LogUtil.Log("地图-自定义0");
        this.context = context;
        mWindow = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_info_window_location_data, null);
        mContents = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_info_window_location_data, null);
        LogUtil.Log("地图-自定义1");
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LogUtil.Log("地图-自定义2");
        // Each marker gets this same view back, so stale text from the last marker is only avoided
        // because render resets the field every time.
        render(marker, mWindow);
        return mWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LogUtil.Log("地图-自定义3");
        render(marker, mContents);
        return mContents;
    }

    /**
     * Returns null, so no separate pressed-state view is supplied.
     */
    public View getInfoWindowPressState(Marker marker) {
        return null;
    }

    private void render(Marker marker, View view) {
        LogUtil.Log("地图-自定义4");
        // 标题
        String title = marker.getTitle();
        String address = marker.getSnippet();
        address = StringHelper.getAddress(address, true);
        // 内容
        TextView tvTitle = ((TextView) view.findViewById(R.id.snippet));
        // A null address from getAddress empties the text instead of leaving it untouched; the
        // marker title is only logged.
        if (address != null) {
            tvTitle.setText(address);
        } else {
            LogUtil.Log("地图-内容" + title);
            tvTitle.setText("");
        }

    }
}
