// Stands in for AMap's Marker (com.amap.api.maps.model): a marker kept by the stand-in map, either at
// a geographic position or pinned to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {

    /** What a marker needs from its map. */
    public interface Host {
        LatLng positionOfPixel(Point pixel);

        void removeMarker(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private Point pixel;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public LatLng getPosition() {
        if (pixel != null) {
            return host.positionOfPixel(pixel);
        }
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public void remove() {
        host.removeMarker(this);
    }
}
