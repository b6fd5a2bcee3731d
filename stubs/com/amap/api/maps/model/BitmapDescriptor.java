// Stand-in for AMap 3D Map SDK (com.amap.api.maps.model.BitmapDescriptor): the icon image of a marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image, or null for a descriptor made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
