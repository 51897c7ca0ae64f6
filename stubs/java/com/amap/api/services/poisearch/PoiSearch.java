// Stands in for AMap's PoiSearch (com.amap.api.services.poisearch), which asks AMap's servers. With
// no place names here, a keyword search answers with POIs named after the keyword, placed around the
// device's position (Android's LocationManager) at 100 m steps: five in all, split into pages of the
// query's size. Without a known position it finds nothing. Code 1000 (success), on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DeviceLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private static final int FOUND = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            ArrayList<PoiItem> pois = new ArrayList<>();
            AMapLocation here = DeviceLocation.read(context);
            String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
            if (here.getErrorCode() == AMapLocation.LOCATION_SUCCESS && !keyword.isEmpty()) {
                LatLonPoint centre = new LatLonPoint(here.getLatitude(), here.getLongitude());
                int first = query.getPageNum() * query.getPageSize();
                for (int i = first; i < FOUND && i < first + query.getPageSize(); i++) {
                    // one step further out and a quarter turn on for each item
                    double metres = 100.0 * (i + 1);
                    double angle = Math.PI / 2 * i;
                    LatLonPoint p = centre.offset(metres * Math.cos(angle), metres * Math.sin(angle));
                    pois.add(new PoiItem("poi-" + i, p, keyword + " " + (i + 1), p.format()));
                }
            }
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, pois), 1000);
            }
        });
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
