/*
 * Shows an AMap map with the user's location, a live traffic layer and map controls, and searches
 * points of interest by the keyword typed in the search box. Each location update can store a city
 * code in provide, which doSearchQuery passes as the search region. Results arrive asynchronously
 * in onPoiSearched, which checks that they belong to the latest query before drawing them through
 * PoiOverlay or listing suggested cities. Tapping a map POI replaces all overlays with one
 * labelled marker, and tapping a marker hands its position to the AMap navigation app, or opens
 * its download page when that call throws. The MapView is driven through the activity's lifecycle
 * callbacks.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CGaodeMap;
import com.dralero.ds_shop.mvp.presenter.PGaodeMapImpl;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.widget.map.PoiOverlay;

import java.util.List;

public class GaodeMapActivity extends BaseActivity<PGaodeMapImpl> implements CGaodeMap.IVGaodeMap,
        AMap.OnMyLocationChangeListener,
        AMap.OnMapClickListener,
        AMap.OnMapLongClickListener,
        AMap.OnPOIClickListener,
        AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.relBack)
    RelativeLayout relBack;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.editSearch)
    AutoCompleteTextView editSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.checkTraffic)
    CheckBox checkTraffic;
    /**
     * Fetched from mMapView only once, in initMap; setMapListener and every click and search
     * callback dereference it.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;

    @Override
    protected void initView() {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_gaodemap;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PGaodeMapImpl(mContext, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets the saved state before initMap calls getMap on it, and mMapView must
        // already be bound here or this line fails.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // setMapListener dereferences aMap, so it must run after initMap has assigned it.
        setMapListener();
        setViewClickListener();
    }

    private void initMap() {
        // Guarded so a repeated initMap keeps the same map and UiSettings objects, while the style
        // and settings below are applied again on each call.
        if (null == aMap) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // 设置定位点样式
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        mUiSettings.setZoomPosition(2); // 设置缩放按钮位置
        mUiSettings.setScaleControlsEnabled(true); // 设置比例尺 控件
        mUiSettings.setCompassEnabled(true); // 设置指南针 控件
        mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置
        aMap.setMyLocationEnabled(true); // 设置为 true 表示启动显示定位蓝点 false 表示隐藏
        // Traffic is switched on unconditionally here.
        aMap.setTrafficEnabled(true); // 显示实时路况图层
        // 进行各种操作设置
        mUiSettings.setScrollGesturesEnabled(true);//是否支持拖动手势
        mUiSettings.setZoomGesturesEnabled(true);//是否支持缩放手势


    }

    /**
     * 地图设置监听器
     */
    private void setMapListener() {
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnPOIClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);

    }

    /**
     * 各种点击事件监听
     */
    private void setViewClickListener() {
        // The back area simply closes the activity.
        relBack.setOnClickListener(view -> finish());

        tvSearch.setOnClickListener(view -> doSearchQuery());
    }

    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Reset to 0 by each search, so only the first page of results is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * City code used as the search region; it stays null until a location fix carries a non-empty
     * citycode extra.
     */
    private String provide;

    protected void doSearchQuery() {
        // A keyword that is empty or only whitespace is rejected before any loading UI is shown,
        // but the untrimmed text is what gets sent as the keyword.
        if (editSearch.getText().toString() == null || TextUtils.isEmpty(editSearch.getText().toString().trim())) {
            toastShort("搜索关键字不能为空");
            return;
        }
        // Paired with hideLoading at the start of onPoiSearched.
        showLoading();
        currentPage = 0;
        // The empty second argument leaves the POI type open, and the region is whatever provide
        // holds at this moment.
        query = new PoiSearch.Query(editSearch.getText().toString(), "", provide);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch is built for every query, with this activity receiving the callback on
        // onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Closed first, so the loading indicator goes away on every outcome, including errors and
        // responses that are then ignored.
        hideLoading();
        // Only code 1000 is handled as success; any other value is shown raw through
        // ToastUtils.show(int).
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Compared against the latest query field, so a response to an earlier search
                // fails this check and is dropped with no message.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议
                    if (poiItems != null && poiItems.size() > 0) {
                        //展示搜索结果
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        // Moves the camera so that every returned POI is in view.
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtils.show("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.show(rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }


    /**
     * 展示建议的城市列表
     */
    private void showSuggestCity(List<SuggestionCity> suggestionCities) {
        // Builds one toast text, a heading line and then one line per suggested city with its
        // name, city code and ad code.
        String infomation = "推荐城市\n";
        for (int i = 0; i < suggestionCities.size(); i++) {
            infomation += "城市名称:" + suggestionCities.get(i).getCityName()
                    + "城市区号:" + suggestionCities.get(i).getCityCode()
                    + "城市编码:" + suggestionCities.get(i).getAdCode() + "\n";
        }
        ToastUtils.show(infomation);
    }

    /**
     * 定位改变监听
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {
        // The city code arrives in the location's extras rather than in the Location fields.
        Bundle bundle = location.getExtras();
        // A fix without a non-empty citycode leaves the previous value in place instead of
        // clearing it.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("citycode"))) {
            provide = bundle.getString("citycode");
        }

    }

    /**
     * 地图点击监听
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 地图长按监听
     *
     * @param latLng
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        Log.e("amap", "longclick:" + latLng.toString());
    }

    /**
     * poi点击监听
     *
     * @param poi
     */
    @Override
    public void onPOIClick(Poi poi) {
        // Clears the map first, so at most one POI marker is visible and earlier search results
        // are removed too.
        aMap.clear();
        Log.i("MY", poi.getPoiId() + poi.getName());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(poi.getCoordinate());
        // The label "到<name>去" is laid out in a TextView and turned into the marker's bitmap icon
        // by fromView.
        TextView textView = new TextView(getApplicationContext());
        textView.setText("到" + poi.getName() + "去");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.custom_info_bubble);
        markerOptions.icon(BitmapDescriptorFactory.fromView(textView)); // 覆盖物图层
        aMap.addMarker(markerOptions);
        Marker marker = aMap.getMapScreenMarkers().get(0);
        marker.getOptions();

    }

    /**
     * 覆盖物监听
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Navigation targets the tapped marker's position.
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(marker.getPosition());
        naviPara.setNaviStyle(4);
        try {
            // If AMap navigation cannot be opened, the AMapException branch sends the user to the
            // AMap app's download page instead.
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch (com.amap.api.maps.AMapException e) {
            //如果没安装会进入异常，调起下载页面
            AMapUtils.getLatestAMapApp(getApplicationContext());
        }
        // Runs after navigation is started and removes every overlay, the tapped marker included.
        aMap.clear();
        return false;
    }

    /**
     * Each lifecycle override calls the superclass first and then forwards the same call to the
     * MapView, which depends on these calls to manage its state and rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Both adapter methods return null for every marker, so this adapter supplies no custom view
     * of its own.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
