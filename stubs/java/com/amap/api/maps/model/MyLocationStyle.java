// Stands in for AMap's MyLocationStyle (com.amap.api.maps.model): how the map shows the own position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Shows the position only, the camera stays where it is. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Shows the position and moves the camera there. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
