// Stands in for AMap's map controller (com.amap.api.maps.AMap), which needs AMap's native 3D
// renderer. It keeps the camera, markers, listeners and settings as called; the own position comes
// from Android's LocationManager; callbacks run on the main thread.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DeviceLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    /** Where the camera starts: the app's own fallback position (Beijing). */
    private static final LatLng START = new LatLng(39.9, 116.39);

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(START, 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private Location myLocation;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnPOIClickListener poiClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /** Enabling looks up the device position once; a fix is reported and, unless the style only shows it, centred. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(this::locate);
        } else {
            myLocation = null;
            view.invalidate();
        }
    }

    private void locate() {
        if (!myLocationEnabled) {
            return;
        }
        AMapLocation location = DeviceLocation.read(view.getContext());
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        myLocation = location;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
        if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
            setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing), true);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored in this stub; the real AMap draws its live traffic layer when this is
        // enabled.
        this.trafficEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        // This stub never calls the POI listener, since it draws no points of interest to tap; the
        // real map calls it when a POI label is tapped.
        this.poiClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        // This stub never asks the adapter for a view and opens no info window, unlike the real
        // map.
        this.infoWindowAdapter = adapter;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /** Called once the map view is laid out in a window. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        view.post(listener::onMapLoaded);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.change.apply(cameraPosition, view.getWidth(), view.getHeight(), density()), true);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight(), density());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** All markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    @Override
    public LatLng positionOfPixel(Point pixel) {
        return getProjection().fromScreenLocation(pixel);
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    // ---- used by MapView ----

    List<Marker> markers() {
        return markers;
    }

    Location myLocation() {
        return myLocation;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private void setCamera(CameraPosition position, boolean finished) {
        cameraPosition = position;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
        if (finished) {
            finishCameraChange();
        }
    }

    void finishCameraChange() {
        CameraPosition position = cameraPosition;
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    void panBy(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        Point centre = new Point(Math.round(view.getWidth() / 2f + dx), Math.round(view.getHeight() / 2f + dy));
        LatLng target = getProjection().fromScreenLocation(centre);
        setCamera(new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing), false);
    }

    /** A tap hits the nearest marker within 24 dp, else the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        double best = 24 * density();
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            Point p = projection.toScreenLocation(position);
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= best) {
                best = distance;
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                // The listener's return value is dropped here. In the real map, returning false
                // lets the default handling follow: the camera moves to the marker and its info
                // window opens.
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void longPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
