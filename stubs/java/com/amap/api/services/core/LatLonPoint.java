// Stands in for AMap's LatLonPoint (com.amap.api.services.core): a point of the search services.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** This point moved by the given metres to the north and east. */
    public LatLonPoint offset(double northMetres, double eastMetres) {
        double lat = latitude + northMetres / 111320.0;
        double lng = longitude + eastMetres / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(latitude))));
        return new LatLonPoint(lat, lng);
    }

    /** The point written as "latitude, longitude" with five decimals. */
    public String format() {
        return String.format(java.util.Locale.US, "%.5f, %.5f", latitude, longitude);
    }
}
