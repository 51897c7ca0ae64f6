/*
 * A simpler location picker: the user pans the map under a marker fixed at the screen centre and
 * sees nearby POIs for the centre point. The marker is added once when the map finishes loading,
 * location fixes are ignored, and only finished camera moves trigger the asynchronous reverse
 * geocode, whose reply refills the list. Tapping a POI sets RESULT_OK with no extras but leaves
 * the screen open. The MapView's lifecycle is forwarded from the activity's own callbacks.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.MaxHeightRecyclerView;

import java.util.ArrayList;

public class LocationOnlyActivity extends AppCompatActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.recyclerView)
    MaxHeightRecyclerView recyclerView;
    /**
     * Set once, when the map reports it has loaded.
     */
    private Marker screenMarker = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    private GeocodeSearch geocoderSearch;
    /**
     * Written by each successful reverse geocode.
     */
    private String city;
    private String provice;
    private BaseQuickAdapter<PoiItem, BaseViewHolder> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusUtils.setStatusBar(this,true,false,R.color.colorApp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_only);
        ButterKnife.bind(this);
        tvTitle.setText("获取位置");
        // The back arrow finishes, so any result already set by a tap is delivered then.
        toolBar.setNavigationOnClickListener(v -> finish());
        initRecyclerView();
        // The MapView is usable only after ButterKnife.bind and must get onCreate before initMap
        // reads its map.
        mMapView.onCreate(savedInstanceState);
        initGeocodeSearch();
        initMap();
    }

    private void initRecyclerView() {
        // The helper receives the list view, row layout, a layout manager, a row binder and a
        // click handler, and returns the adapter that the geocode callback refills.
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_onlytext, new LinearLayoutManager(this), (helper, item) -> {
            TextView tvContent = helper.getView(R.id.tv);
            tvContent.setBackgroundResource(R.color.colorWhite);
            tvContent.setText(item.getTitle());
        }, (adapter, view, position) -> {
            // A tap sets RESULT_OK with no data and does not finish; the result reaches the caller
            // when the screen later closes.
            Intent intent = new Intent(this, ApplyServerActivity.class);
            setResult(RESULT_OK, intent);
        });

    }

    private void initGeocodeSearch() {
        // An anonymous listener is used here, since this activity does not implement the geocode
        // listener itself.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            /**
             * 逆地理编码后回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // 1000 is the success code checked here; any other code brings no address and
                // empties the list.
                if (1000 == i) {
                    provice = result.getRegeocodeAddress().getProvince();
                    city = result.getRegeocodeAddress().getCity();
                    adapter.setNewData(result.getRegeocodeAddress().getPois());
                } else {
                    adapter.setNewData(new ArrayList<PoiItem>());
                }
            }
        });
    }

    /**
     * 根据经纬度得到地址
     */
    private void getNameFromLatLng(double lat, double lon) {
        /**
         * 第一个参数是经纬度点   第二个是范围   第三个是坐标类型
         */
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Uses a radius of 200 around the point, smaller than LocationActivity's 1000, so fewer
        // and closer POIs come back.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Returns at once; the POIs arrive in the listener set up in initGeocodeSearch.
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMapLoadedListener(() -> {
            Log.e("加载地图完成", "加载地图完成");
            // The marker is placed at the camera centre as soon as the map has loaded, with no
            // delay.
            addMarkerInScreenCenter();
        });
        // Location fixes are received but do nothing; only camera moves start geocoding.
        aMap.setOnMyLocationChangeListener(location -> {
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Geocodes the camera centre each time a pan or zoom ends, keeping the list in
                // step with the point under the marker.
                getNameFromLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });

        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationType(1); // 定位模式
        aMap.setMyLocationStyle(myLocationStyle);

        mUiSettings.setZoomPosition(2); // 缩放按钮位置
        //设置地图是否可以手动滑动
        mUiSettings.setScrollGesturesEnabled(true);
        // 是否可缩放
        mUiSettings.setZoomGesturesEnabled(true);
        // 缩放比例尺
        mUiSettings.setScaleControlsEnabled(true);
        //设置罗盘显示
        mUiSettings.setCompassEnabled(true);
        // Unlike LocationActivity, the my-location button is hidden.
        mUiSettings.setMyLocationButtonEnabled(false);// 是否显示定位按钮
        aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
        // The location layer is still shown; no zoom is set here, so the map keeps its default
        // zoom.
        aMap.setMyLocationEnabled(true);// 显示定位层并触发定位


    }

    private void addMarkerInScreenCenter() {
        Log.e("location", "开始添加marker");
        // The list is hidden while the marker is placed and shown again afterwards.
        recyclerView.setVisibility(View.GONE);
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Anchor 0.5, 0.5 centres the icon; the pixel position set below keeps it fixed on screen
        // while the map moves beneath it.
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));

        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        recyclerView.setVisibility(View.VISIBLE);
        Log.e("location", "添加marker完毕");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs each activity lifecycle call forwarded to keep its rendering in
        // step.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its state in the bundle later handed to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity ends.
        mMapView.onDestroy();
    }

}
