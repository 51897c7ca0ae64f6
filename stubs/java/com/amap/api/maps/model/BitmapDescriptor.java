// Stands in for AMap's BitmapDescriptor (com.amap.api.maps.model): a marker icon. The stand-in map
// draws markers as plain dots, so the icon only records where it came from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
