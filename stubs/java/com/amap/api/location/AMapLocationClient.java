// Stands in for AMap's AMapLocationClient (com.amap.api.location), which locates through AMap's
// servers. This one reports the positions Android's LocationManager gives: on start the newest last
// known fix (or an error code when there is none), then every update of the GPS and network
// providers. While the providers cannot be watched (no permission yet) it tries again every interval.
// Callbacks run on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean watching;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            watch();
            report(DeviceLocation.read(context));
            if (!watching) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(retry);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(retry);
        if (watching) {
            watching = false;
            try {
                locationManager().removeUpdates(updates);
            } catch (SecurityException e) {
                // permission withdrawn meanwhile: nothing is delivered any more anyway
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void watch() {
        if (watching) {
            return;
        }
        for (String provider : DeviceLocation.PROVIDERS) {
            try {
                locationManager().requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
                watching = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or the device has no such provider
            }
        }
    }

    private void report(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
