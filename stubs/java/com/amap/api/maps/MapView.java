// Stands in for AMap's MapView (com.amap.api.maps), whose 3D map needs AMap's native libraries and
// tile servers. A plain view that keeps its AMap, draws the markers and the own position as dots on
// a blank ground, and turns taps, long presses and drags into the map's listeners. The lifecycle
// calls have nothing to do here.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        map = new AMap(this);
        // Only taps, long presses and one-finger drags reach the map; AMap's MapView also zooms by
        // pinch and double tap.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                map.panBy(distanceX, distanceY);
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty like the other lifecycle calls, since the map exists from construction; AMap's MapView
     * creates and frees its map through them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.finishCameraChange();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE4));
        Projection projection = map.getProjection();
        float radius = 6 * getResources().getDisplayMetrics().density;
        paint.setTextSize(2 * radius);
        for (Marker marker : map.markers()) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            Point p = projection.toScreenLocation(position);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, radius, paint);
            // The title is drawn beside every titled dot at all times, while AMap shows it only in
            // the marker's info window.
            String title = marker.getOptions().getTitle();
            if (title != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(title, p.x + 1.5f * radius, p.y + radius / 2, paint);
            }
        }
        Location own = map.myLocation();
        if (own != null) {
            Point p = projection.toScreenLocation(new LatLng(own.getLatitude(), own.getLongitude()));
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }
}
