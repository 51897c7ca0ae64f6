package com.dralero.ds_shop.app;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dralero.ds_shop.mvp.bus.LocationBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the device position for the whole app. The AMap location client starts on first use and
 * reports every 2 s; each fix is kept and posted as a LocationBus, failures keep the last fix.
 */
public class LocationManager implements AMapLocationListener {
    private static LocationManager instence;
    private final AMapLocationClient locationClient;
    private AMapLocation location;

    public static synchronized LocationManager getInstence() {
        if (instence == null) {
            instence = new LocationManager();
        }
        return instence;
    }

    private LocationManager() {
        locationClient = new AMapLocationClient(MyApplication.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            location = aMapLocation;
            EventBus.getDefault().post(new LocationBus(aMapLocation));
        } else {
            Log.e("LocationManager", "location error " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    /**
     * The last fix, or null while there is none.
     */
    public AMapLocation getLocation() {
        return location;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public boolean isLocationSucess() {
        return location != null;
    }

    /**
     * Stops the updates; the last fix stays readable.
     */
    public void stopLocation() {
        locationClient.stopLocation();
    }
}
