// Stands in for AMap's AMapOptions (com.amap.api.maps): option constants of the map.
package com.amap.api.maps;

public class AMapOptions {
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
    public static final int ZOOM_POSITION_RIGHT_BUTTOM = 2;
}
