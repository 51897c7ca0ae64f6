package com.dralero.ds_shop.mvp.bus;

import android.location.Location;

/**
 * Posted with a new location fix.
 */
public class LocationBus {
    private Location location;

    public LocationBus(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
