// Stands in for AMap's Projection (com.amap.api.maps): converts between screen pixels and points for
// the camera at the time it was taken. The stand-in uses a plain equirectangular scale: at zoom z one
// 256-dp tile spans 360 / 2^z degrees.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double degreesPerPixel;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.degreesPerPixel = degreesPerPixel(camera.zoom, density);
    }

    static double degreesPerPixel(float zoom, float density) {
        return 360.0 / (256.0 * Math.pow(2, zoom) * density);
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) / degreesPerPixel);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) / degreesPerPixel);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = camera.target.longitude + (point.x - width / 2.0) * degreesPerPixel;
        double lat = camera.target.latitude - (point.y - height / 2.0) * degreesPerPixel;
        return new LatLng(lat, lng);
    }
}
