// Stands in for AMap's RegeocodeAddress (com.amap.api.services.geocoder): the address of a point.
// Without AMap's servers no names are known: the address is the point's coordinates, province and
// city are "", and the POIs are the point itself and four points around it within the radius.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress(LatLonPoint point, float radius) {
        formatAddress = point.format();
        double step = radius / 2;
        double[][] offsets = {{0, 0}, {step, 0}, {0, step}, {-step, 0}, {0, -step}};
        for (int i = 0; i < offsets.length; i++) {
            LatLonPoint p = point.offset(offsets[i][0], offsets[i][1]);
            pois.add(new PoiItem("regeo-" + i, p, p.format(), ""));
        }
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
