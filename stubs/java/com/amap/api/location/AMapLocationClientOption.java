// Stands in for AMap's AMapLocationClientOption (com.amap.api.location): the client's settings.
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;

    /** Shortest time between two updates, in milliseconds. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
