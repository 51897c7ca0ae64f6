// Stands in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model): makes marker icons.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /**
     * Ignores the view; AMap renders it into the icon bitmap.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0);
    }
}
