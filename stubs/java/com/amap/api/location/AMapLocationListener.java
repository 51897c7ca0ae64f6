// Stands in for AMap's AMapLocationListener (com.amap.api.location): receives fixes and failures.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
