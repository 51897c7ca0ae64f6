/*
 * Shows the details of a single order, with a map at the top of the screen. initView reads the
 * order id from the launching intent, sets up the toolbar, configures the map and its listeners,
 * and then asks the presenter for the order. The presenter answers through getOrderSucess. That
 * method builds the shared display strings once, then makes visible and fills one section chosen
 * by the order's type code: goods, service, meeting or lodging. Each activity lifecycle callback
 * is passed on to the map view, which needs them to work.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.OrderDetailsBean;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.mvp.contract.COrderDetails;
import com.dralero.ds_shop.mvp.presenter.POrderDetailsImpl;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;

/**
 * 订单详情页面
 */
public class OrderDetailsActivity extends BaseActivity<POrderDetailsImpl> implements COrderDetails.IVOrderDetails {
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Null until initMap first runs. Later calls reuse the same instance, so setMapListener
     * depends on initMap having run first.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle; //定位蓝点样式
    @BindView(R.id.tvOrderNumb)
    TextView tvOrderNumb;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvUnMoney)
    TextView tvUnMoney;
    @BindView(R.id.tvShopNumb)
    TextView tvShopNumb;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.tvNumb)
    TextView tvNumb;
    @BindView(R.id.tvHejiMoney)
    TextView tvHejiMoney;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.tvDis)
    TextView tvDis;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    /**
     * Holds -1 when the launching intent carries no "orderid" key. It is passed to the presenter
     * unchanged.
     */
    private int order_id;
    /**
     * 酒店住宿
     */
    @BindView(R.id.layoutJdOrder)
    ConstraintLayout layoutJdOrder;
    @BindView(R.id.tvJdTitle)
    TextView tvJdTitle;
    @BindView(R.id.tvJdPayType)
    TextView tvJdPayType;
    @BindView(R.id.ivJdAvatar)
    ImageView ivJdAvatar;
    @BindView(R.id.tvJdName)
    TextView tvJdName;
    @BindView(R.id.tvJdAddress)
    TextView tvJdAddress;
    @BindView(R.id.tvJdDis)
    TextView tvJdDis;
    @BindView(R.id.tvJdMoney)
    TextView tvJdMoney;
    @BindView(R.id.tvJdUnMoney)
    TextView tvJdUnMoney;
    @BindView(R.id.tvJdRzTime)
    TextView tvJdRzTime;
    @BindView(R.id.tvJdShopNumb)
    TextView tvJdShopNumb;
    @BindView(R.id.tvJdNumb)
    TextView tvJdNumb;
    @BindView(R.id.tvJdHejiMoney)
    TextView tvJdHejiMoney;
    /**
     * 服务（产品）
     */
    @BindView(R.id.layoutFuwu)
    ConstraintLayout layoutFuwu;
    /**
     * 住宿layout
     */
    @BindView(R.id.layoutZhusu)
    ConstraintLayout layoutZhusu;
    /**
     * 会议Layout
     */
    @BindView(R.id.layoutHuiyi)
    ConstraintLayout layoutHuiyi;
    @BindView(R.id.viewLines2)
    View viewLines2;
    @BindView(R.id.linearLayoutJd)
    LinearLayout linearLayoutJd;
    /**
     * 服务项目
     */
    @BindView(R.id.layoutFw)
    ConstraintLayout layoutFw;
    @BindView(R.id.ivFwAvatar)
    ImageView ivFwAvatar;
    @BindView(R.id.tvFwName)
    TextView tvFwName;
    @BindView(R.id.tvFwDis)
    TextView tvFwDis;
    @BindView(R.id.tvFwMoney)
    TextView tvFwMoney;
    @BindView(R.id.tvFwUnMoney)
    TextView tvFwUnMoney;
    @BindView(R.id.tvFwTime)
    TextView tvFwTime;
    @BindView(R.id.tvFwNumb)
    TextView tvFwNumb;
    @BindView(R.id.tvFwHejiMoney)
    TextView tvFwHejiMoney;
    @BindView(R.id.linearLayoutFw)
    LinearLayout linearLayoutFw;
    /**
     * 会议
     */
    @BindView(R.id.layoutHy)
    ConstraintLayout layoutHy;
    @BindView(R.id.ivHyAvatar)
    ImageView ivHyAvatar;
    @BindView(R.id.tvHyName)
    TextView tvHyName;
    @BindView(R.id.tvHyDis)
    TextView tvHyDis;
    @BindView(R.id.tvHyMoney)
    TextView tvHyMoney;
    @BindView(R.id.tvHyUnMoney)
    TextView tvHyUnMoney;
    @BindView(R.id.tvHyNumb)
    TextView tvHyNumb;
    @BindView(R.id.tvHyHejiMoney)
    TextView tvHyHejiMoney;
    @BindView(R.id.linearLayoutHy)
    LinearLayout linearLayoutHy;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvFwNickName)
    TextView tvFwNickName;
    @BindView(R.id.tvHyNickName)
    TextView tvHyNickName;
    @BindView(R.id.tvHyAddress)
    TextView tvHyAddress;
    @BindView(R.id.tvhyTime)
    TextView tvhyTime;
    @BindView(R.id.tvhy)
    TextView tvhy;
    @BindView(R.id.layoutShangpin)
    ConstraintLayout layoutShangpin;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.layoutKd)
    ConstraintLayout layoutKd;
    @BindView(R.id.tvFwPayType)
    TextView tvFwPayType;
    @BindView(R.id.tvFwShopNumb)
    TextView tvFwShopNumb;
    @BindView(R.id.tvHyPayType)
    TextView tvHyPayType;
    @BindView(R.id.tvHyShopNumb)
    TextView tvHyShopNumb;
    @BindView(R.id.constraintLayout6)
    ConstraintLayout constraintLayout6;
    @BindView(R.id.constraintLayout7)
    ConstraintLayout constraintLayout7;
    @BindView(R.id.constraintLayout8)
    ConstraintLayout constraintLayout8;
    @BindView(R.id.ivQsAvatar)
    ImageView ivQsAvatar;

    @Override
    public int setContentViewId() {
        // Layout holding every type-specific section bound below. getOrderSucess reveals only one
        // of them.
        return R.layout.activity_orderdetails;
    }

    @Override
    public void createPresenter() {
        // The presenter gets the context and this activity, and reports results back through the
        // COrderDetails.IVOrderDetails callbacks, such as getOrderSucess.
        mPresenter = new POrderDetailsImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // getInt falls back to -1 if the extras bundle lacks the key. No check is made here before
        // the id is sent to the presenter.
        order_id = getIntent().getExtras().getInt("orderid", -1);
        tvTitle.setText("订单详情");
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        // initMap must run before setMapListener, because it is what assigns aMap. Swapping the
        // two calls would hand the listeners to a null map.
        initMap();
        setMapListener();

        // The request is made last, so the map and views are ready before any result can arrive.
        mPresenter.getOrderDetails(order_id);
    }

    @Override
    public void getOrderSucess(OrderDetailsBean bean) {
        tvOrderNumb.setText(bean.getRes().getOrder_sn());
        tvOrderTime.setText(DateTimeUtil.formatDateTime(bean.getRes().getAtime()));

        // Stays an empty string for any pay_type other than 1, 2 or 3, so the status field then
        // shows blank text.
        String payType = "";
        //支付状态 1已下单 2待支付 3已付款
        switch (bean.getRes().getPay_type()) {
            case 1:
                payType = "已下单";
                break;
            case 2:
                payType = "待支付";
                break;
            case 3:
                payType = "已付款";
                break;
        }
        // These strings are built once and reused by whichever section the type switch picks. For
        // example, num 3 gives "共3件商品", and price "12.5" gives "￥12.5" exactly as the server sent
        // it.
        String shopName = bean.getRes().getShop_name();
        String imgUrl = bean.getRes().getImg();
        String shopName1 = bean.getRes().getName();
        String shopDesc = bean.getRes().getSj_fwzz();
        String shopPrice = "￥" + bean.getRes().getPrice();
        String shopUnPrice = "￥" + bean.getRes().getY_price();
        String shopNumb = "共" + bean.getRes().getNum() + "件商品";
        // The total is the parsed unit price times the count, in double arithmetic, shown with two
        // decimal places. For example, price "12.5" and num 3 give "￥37.50", and price "10" with
        // num 3 gives "￥30.00". It is worked out before the type switch, so a price that is not a
        // number throws before any section is filled.
        String shopHeji = String.format("￥%.2f", Double.parseDouble(bean.getRes().getPrice()) * bean.getRes().getNum());
        // Type codes 2 (goods), 1 (service), 3 (meeting) and 5 (lodging) each make one section
        // visible. Any other code fills nothing, and the sections keep the visibility set in the
        // layout.
        switch (bean.getRes().getType()) {
            case 2:
                layoutShangpin.setVisibility(View.VISIBLE);
                tvNickName.setText(shopName);
                tvType.setText(payType);
                GlideUtils.setBackgroudCircular(ivAvatar, imgUrl, 5);
                tvName.setText(shopName1);
                tvDesc.setText(shopDesc);
                tvMoney.setText(shopPrice);
                tvUnMoney.setText(shopUnPrice);
                tvNumb.setText(shopNumb);
                tvHejiMoney.setText(shopHeji);
                // The layout view is hidden when the order list has at least one entry. It is
                // shown when the list is null or empty, so the single-item fields above are
                // visible only when there is no list.
                layout.setVisibility(bean.getOrder_list() != null && bean.getOrder_list().size() != 0 ? View.GONE : View.VISIBLE);
                myRecycle.setLayoutManager(new LinearLayoutManager(mContext));
                // One row per order_list entry, using item_item_orderlist. The list is given to
                // the adapter as it comes from the bean, so a null list just means no rows.
                BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>
                        shopping = new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean,
                        BaseViewHolder>(R.layout.item_item_orderlist, bean.getOrder_list()) {

                    @Override
                    protected void convert(BaseViewHolder helper, WaitPayBean.ResBean.OrderListBean item) {
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                        helper.setText(R.id.tvName, item.getName());
                        helper.setText(R.id.tvDesc, item.getSj_fwzz());
                        // Price and count are inserted as text with %s, without numeric
                        // formatting, unlike the two-decimal total above.
                        helper.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                        helper.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                        TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                        // setFlags replaces every paint flag with strike-through alone, which
                        // clears anti-aliasing. That is why the next line turns anti-aliasing back
                        // on; the two calls must stay in this order.
                        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
                        tvUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                        tvUnMoney.setText(String.format("￥%s", item.getY_price()));
                    }
                };
                myRecycle.setAdapter(shopping);
                break;
            // Service orders show guige1 in the time field rather than a formatted timestamp. This
            // section has no description or address line.
            case 1: //服务产品
                layoutFuwu.setVisibility(View.VISIBLE);
                tvFwNickName.setText(shopName);
                tvFwPayType.setText(payType);
                GlideUtils.setBackgroudCircular(ivFwAvatar, imgUrl, 5);
                tvFwName.setText(shopName1);
                tvFwMoney.setText(shopPrice);
                tvFwUnMoney.setText(shopUnPrice);
                tvFwTime.setText(bean.getRes().getGuige1());
                tvFwNumb.setText(shopNumb);
                tvFwHejiMoney.setText(shopHeji);
                break;
            // The meeting section shows atime as its meeting time, the same value the header shows
            // as the order time.
            case 3: //会议
                layoutHuiyi.setVisibility(View.VISIBLE);
                tvHyNickName.setText(shopName);
                tvHyPayType.setText(payType);
                GlideUtils.setBackgroudCircular(ivHyAvatar, imgUrl, 5);
                tvHyName.setText(shopName1);
                // The label prefix is joined directly to jh_address, so a null address displays as
                // the text "null".
                tvHyAddress.setText("会议地点：" + bean.getRes().getJh_address());
                tvhyTime.setText(DateTimeUtil.formatDateTime(bean.getRes().getAtime()));

                tvHyMoney.setText(shopPrice);
                tvHyUnMoney.setText(shopUnPrice);
                tvHyNumb.setText(shopNumb);
                tvHyHejiMoney.setText(shopHeji);
                break;
            // The lodging section uses the same jh_address field as meetings for its hotel
            // address. It also uses atime as the check-in time.
            case 5: //住宿
                layoutZhusu.setVisibility(View.VISIBLE);
                tvJdTitle.setText(shopName);
                tvJdPayType.setText(payType);
                GlideUtils.setBackgroudCircular(ivJdAvatar, imgUrl, 5);
                tvJdName.setText(shopName1);
                tvJdAddress.setText("酒店地点：" + bean.getRes().getJh_address());
                tvJdMoney.setText(shopPrice);
                tvJdUnMoney.setText(shopUnPrice);
                tvJdRzTime.setText(DateTimeUtil.formatDateTime(bean.getRes().getAtime()));
                tvJdNumb.setText(shopNumb);
                tvJdHejiMoney.setText(shopHeji);
                break;
        }
    }


    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The map and its UiSettings are fetched only once. The location style and UI settings
        // below are reapplied on every call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。（1秒1次定位）如果不设置myLocationType，默认也会执行此种模式。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // Zoom buttons sit at the bottom right, and the scale bar, compass and my-location button
        // are switched on. Scroll and zoom gestures are enabled further down.
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        // Turning on my-location makes the map start locating the device and draw the blue dot,
        // using the style set just above.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setTrafficEnabled(true);//显示实时交通状况
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
    }

    /**
     * 对地图的监听设置
     */
    private void setMapListener() {
        // Every listener set here is a field declared below. The click, long-click and POI
        // handlers have empty bodies, so those events are received and ignored.
        aMap.setOnMapClickListener(onMapClickListener);
        aMap.setOnMapLongClickListener(onMapLongClickListener);
        aMap.setOnPOIClickListener(onPOIClickListener);
        aMap.setOnMarkerClickListener(onMarkerClickListener);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
    }
    //监听点击事件
    private AMap.OnMapClickListener onMapClickListener = lng -> {

    };
    //长按监听
    private AMap.OnMapLongClickListener onMapLongClickListener = lng -> {
    };
    //POI（Point of Interest）地图上的点击监听
    private AMap.OnPOIClickListener onPOIClickListener = poi -> {
    };
    //覆盖物事件监听
    private AMap.OnMarkerClickListener onMarkerClickListener = marker -> false;
    //用于自定义InfoWindow
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        // Returns null, so no custom view is supplied for the whole info window.
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        // Returns null as well, so no custom contents view is supplied either.
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets its onCreate, with the saved state, after the base class has finished
        // its own onCreate. Each of the overrides below passes its matching callback to the map
        // view in the same way.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }
    //---------------------------------------------------------------实现activity的生命周期----------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes map rendering along with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map view when the activity leaves the foreground.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle that onCreate later passes back
        // to it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources when the activity is destroyed.
        mMapView.onDestroy();
    }
}
