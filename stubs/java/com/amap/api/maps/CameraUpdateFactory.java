// Stands in for AMap's CameraUpdateFactory (com.amap.api.maps): builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(current.target, clampZoom(zoom), current.tilt, current.bearing));
    }

    /** Centres the box and picks the closest zoom that shows all of it inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            int usableWidth = width - 2 * padding;
            int usableHeight = height - 2 * padding;
            float zoom = current.zoom;
            if (usableWidth > 0 && usableHeight > 0 && (latSpan > 0 || lngSpan > 0)) {
                double span = Math.max(latSpan / usableHeight, lngSpan / usableWidth);
                // Takes the whole zoom level at which the larger degrees-per-pixel span fits, on a
                // linear degree scale instead of AMap's Mercator one.
                zoom = (float) Math.floor(Math.log(360.0 / (256.0 * density * span)) / Math.log(2));
            }
            return new CameraPosition(centre, clampZoom(zoom), current.tilt, current.bearing);
        });
    }
}
