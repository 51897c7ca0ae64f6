package com.dralero.ds_shop.widget.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of POI search results on a map: one marker per POI with its title and snippet, and
 * a camera move that fits them all.
 */
public class PoiOverlay {
    private final AMap mAMap;
    private final List<PoiItem> mPois;
    private final List<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<PoiItem> pois) {
        mAMap = aMap;
        mPois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : mPois) {
            MarkerOptions options = new MarkerOptions()
                    .position(toLatLng(poi))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.defaultMarker());
            mPoiMarks.add(mAMap.addMarker(options));
        }
    }

    public void removeFromMap() {
        for (Marker marker : mPoiMarks) {
            marker.remove();
        }
        mPoiMarks.clear();
    }

    /**
     * Moves the camera so that every POI is in view.
     */
    public void zoomToSpan() {
        if (mPois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : mPois) {
            builder.include(toLatLng(poi));
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5));
    }

    private static LatLng toLatLng(PoiItem poi) {
        return new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
    }
}
