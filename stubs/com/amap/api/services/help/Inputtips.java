// Stand-in for AMap Search SDK (com.amap.api.services.help.Inputtips): answers a tips request from the stand-in place
// list (keyword match, nearest to the query's location first), posted to the listener on the main looper; code 1000 = success.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * The context is ignored here, while the SDK needs it to send the request to its servers.
     */
    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.match(query.getKeyword(), query.getCity())) {
            tips.add(new Tip(p));
        }
        final LatLonPoint near = query.getLocation();
        if (near != null) {
            Collections.sort(tips, new Comparator<Tip>() {
                @Override
                public int compare(Tip a, Tip b) {
                    return Float.compare(LatLonPoint.distance(near, a.getPoint()), LatLonPoint.distance(near, b.getPoint()));
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
