/*
 * Lets the user pick a place near their location or near any point they pan the map to, and hands
 * it back to the calling screen. Each location fix and each finished camera move starts an
 * asynchronous reverse geocode of that point; onRegeocodeSearched refills the list with nearby
 * POIs and remembers province and city. Tapping a POI sets a result whose extras depend on the
 * "type" extra the caller passed. The MapView's lifecycle is forwarded from the activity's own
 * callbacks.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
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
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.MaxHeightRecyclerView;

import java.util.ArrayList;

public class LocationActivity extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Names the calling screen and picks the branch in the item click handler; it is "" when
     * absent, so a tap then matches no branch and does nothing.
     */
    private String type;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.recyclerView)
    MaxHeightRecyclerView recyclerView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;// 定位蓝点
    private UiSettings mUiSettings;
    /**
     * Replaced by a new marker each time addMarkerInScreenCenter runs.
     */
    private Marker screenMarker = null;
    private GeocodeSearch geocoderSearch;
    /**
     * Province and city from the last successful reverse geocode; only the ApplyServerActivity
     * branch reads them.
     */
    private String provice;
    private String city;
    private BaseQuickAdapter<PoiItem, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate.
        StatusUtils.setStatusBar(this, true, false, R.color.colorApp);
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        tvTitle.setText("获取位置");
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        initRecyclerView();
        // mMapView exists only after ButterKnife.bind, and its onCreate must run before initMap
        // asks it for the map.
        mMapView.onCreate(savedInstanceState);
        // The geocoder is created before initMap so that the location and camera listeners find it
        // set when they fire.
        initGeocodeSearch();
        initMap();
    }

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_recyclerview_onlytext) {

            @Override
            protected void convert(BaseViewHolder helper, PoiItem item) {
                TextView tvContnet = helper.getView(R.id.tv);
                tvContnet.setBackgroundResource(R.color.colorWhite);
                tvContnet.setText(item.getTitle());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // For this caller the title is province, city and POI title joined with no separator,
            // e.g. "A" + "B" + "C" gives "ABC", plus the POI's latitude and longitude.
            if ("ApplyServerActivity".equals(type)) {
                Intent intent = new Intent(this, ApplyServerActivity.class);
                Bundle bundle = new Bundle();
                // Wherever the intent's class points, setResult hands it back to whichever
                // activity started this one.
                bundle.putString("title", provice + city + adapter.getItem(position).getTitle());
                bundle.putDouble("lat", adapter.getItem(position).getLatLonPoint().getLatitude());
                bundle.putDouble("lng", adapter.getItem(position).getLatLonPoint().getLongitude());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                onBackPressed();
            } else if ("AddAddressActivity".equals(type)) {
                Intent intent = new Intent(this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", adapter.getItem(position).getTitle());
                bundle.putDouble("lat", adapter.getItem(position).getLatLonPoint().getLatitude());
                bundle.putDouble("lng", adapter.getItem(position).getLatLonPoint().getLongitude());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else if ("LocationActivity".equals(type)) {
                Intent intent = new Intent(this, ApplyServerActivity.class);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }else if ("MainTwoFragment".equals(type)){
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", adapter.getItem(position).getLatLonPoint().getLatitude());
                bundle.putDouble("lng", adapter.getItem(position).getLatLonPoint().getLongitude());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }else if ("AlterMerchantActivity".equals(type)){
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", adapter.getItem(position).getTitle());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * 初始化搜索功能
     */
    private void initGeocodeSearch() {
        // This activity is its own listener, so reverse geocode replies arrive in
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Forward geocoding is never requested here, so this callback stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * 逆地理编码后回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // 1000 is the success code checked here; any other code brings no address and empties the
        // list so earlier POIs are not offered for a point that no longer matches.
        if (1000 == i) {
            provice = result.getRegeocodeAddress().getProvince();
            city = result.getRegeocodeAddress().getCity();
            // Replaces the whole list with the POIs returned around the queried point.
            adapter.setNewData(result.getRegeocodeAddress().getPois());
        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }


    private void initMap() {
        // The map and its UI settings are fetched once and then reused.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMapLoadedListener(() -> Log.e("加载地图完成", "加载地图完成"));
        // Every location fix starts a reverse geocode of the user's position and schedules adding
        // the centre marker.
        aMap.setOnMyLocationChangeListener(location -> {
            getNameFromLatLng(location.getLatitude(), location.getLongitude());//请求地址名
            // Marker creation is posted to the UI thread, where the Handler in
            // addMarkerInScreenCenter is also created.
            runOnUiThread(() -> addMarkerInScreenCenter());
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // When a pan or zoom ends, the new camera centre is geocoded, so the list follows
                // the point under the fixed marker.
                getNameFromLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });

        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();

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
        mUiSettings.setMyLocationButtonEnabled(true);// 是否显示定位按钮
        aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
        // Enabling the location layer starts locating, which leads to the location change listener
        // above.
        aMap.setMyLocationEnabled(true);// 显示定位层并触发定位
        // Starts at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));


    }


    /**
     * 根据经纬度得到地址
     */
    private void getNameFromLatLng(double lat, double lon) {
        /**
         * 第一个参数是经纬度点   第二个是范围   第三个是坐标类型
         */
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Searches within a radius of 1000 around the point in AMap coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
        // Returns at once; the answer comes later through onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }


    private void addMarkerInScreenCenter() {
        Log.e("location", "开始添加marker");
        // Waits 1000 ms, then reads the camera centre at that moment, so the marker sits where the
        // camera is after the delay, not where the fix was.
        new Handler().postDelayed(() -> {
            // The list is hidden while the marker is placed and shown again afterwards.
            recyclerView.setVisibility(View.GONE);
            LatLng latLng = aMap.getCameraPosition().target;
            Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
            // Anchor 0.5, 0.5 centres the icon on the point; the pixel position set below pins it
            // to the screen rather than to the map.
            screenMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)));

            //设置Marker在屏幕上,不跟随地图移动
            screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
            recyclerView.setVisibility(View.VISIBLE);
            Log.e("location", "添加marker完毕");
        }, 1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs each activity lifecycle call forwarded to keep its rendering and
        // state in step.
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
        // Lets the map save its own state into the same bundle that onCreate later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity ends.
        mMapView.onDestroy();
    }

}
