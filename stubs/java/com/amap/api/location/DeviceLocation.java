// Part of the AMap stand-in (com.amap.api.location): reads the newest last known position of
// Android's GPS and network providers (under Robolectric set through ShadowLocationManager).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class DeviceLocation {
    static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private DeviceLocation() {
    }

    /** The newest known fix, or a location whose error code says why there is none. */
    public static AMapLocation read(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        boolean denied = false;
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // the device has no such provider
            }
        }
        if (newest != null) {
            return new AMapLocation(newest);
        }
        AMapLocation failure = new AMapLocation("lbs");
        if (denied) {
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failure.setErrorInfo("no permission to read the location");
        } else {
            failure.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failure.setErrorInfo("the device knows no position yet");
        }
        return failure;
    }
}
