/*
 * Shows a pull-to-refresh list of orders that the presenter's orderOk call loads, and lets the
 * user open an order or ask for it to be deleted. initView registers for EventBus events, builds
 * the row adapter and starts a refresh; onRefresh and refreshOrderList both call
 * mPresenter.orderOk(). The view callbacks then either fill the adapter or show the empty panel,
 * and hideLoading stops the refresh spinner. Each row is bound by setItem, which reads loosely
 * typed JsonObject fields with defaults and picks one of four card layouts by the "type" field.
 * The EventBus registration made in initView is undone in onDestroy.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.COrderFormItemLs;
import com.dralero.ds_shop.mvp.presenter.POrderFormItemLsImpl;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderDetailsWlActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as both the presenter's view and the refresh listener, so one instance links user pulls,
 * presenter results and list updates.
 */
public class OrderFormItemOrderOkFragment extends BaseFragment<POrderFormItemLsImpl> implements COrderFormItemLs.IVOrderFormItemLs, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initRecyclerView; orderOkSucess and isEmpty depend on it, which holds because
     * initView builds it before autoRefresh can trigger a load.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_orderok_orderformitemls;
    }

    /**
     * Attaches an empty Bundle, so nothing in this class reads fragment arguments.
     */
    public static OrderFormItemOrderOkFragment newInstance() {
        OrderFormItemOrderOkFragment fragment = new OrderFormItemOrderOkFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createPresenter() {
        // Passes this fragment as the view, which routes presenter results back to the overrides
        // below.
        mPresenter = new POrderFormItemLsImpl(mContext,this);
    }
    /**
     * Reloads only when the event text is "all" or "orderok"; a null text or any other value is
     * ignored, so other lists can be refreshed on their own.
     */
    @Subscribe
    public void refreshOrderList(OrderRefreshBus orderRefreshBus){
        if (orderRefreshBus.getText()!=null){
            if ("all".equals(orderRefreshBus.getText())||"orderok".equals(orderRefreshBus.getText())){
                mPresenter.orderOk();
            }
        }
    }
    /**
     * Registration has to happen before any refresh event is posted, and onDestroy must unregister
     * it so the bus stops calling a destroyed fragment.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initRecyclerView();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is disabled because orderOk returns the whole list; autoRefresh triggers
        // onRefresh, which makes the first request.
        refreshLayout.autoRefresh();
    }

    /**
     * Each row is bound in two passes: setItem fills the fields and sets the order-detail click,
     * then this lambda adds a second click target that opens the product page.
     */
    private void initRecyclerView() {
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_orderformitem, new LinearLayoutManager(mContext), (helper, item) -> {
            setItem(helper, item);
            // A missing or null "type" becomes -1, which matches no case, so card stays null and
            // no product-page click is set.
            int  fwType =item.get("type")==null ||item.get("type").isJsonNull()?-1: item.get("type").getAsInt();
            ConstraintLayout card = null;
            switch (fwType) {
                case 1:
                    card = helper.getView(R.id.layoutFw);
                    break;
                case 2:
                    card = helper.getView(R.id.layout);
                    break;
                case 3:
                    card = helper.getView(R.id.layoutHy);
                    break;
                case 5:
                    card = helper.getView(R.id.layoutJdOrder);
                    break;
            }
            // Only types 1, 2, 3 and 5 get this listener; type 4 rows open only the order details
            // set in setItem.
            if (card!=null){
                card.setOnClickListener(v -> {
                    Bundle bundle =new Bundle();
                    // Missing sp_id is sent as -1 and a missing name as an empty title, so
                    // FindDetailsActivity always receives all three extras.
                    bundle.putInt("id",item.get("sp_id")==null||item.get("sp_id").isJsonNull()?-1: item.get("sp_id").getAsInt());
                    bundle.putInt("type",fwType);
                    bundle.putString("title", item.get("name")==null||item.get("name").isJsonNull()?"": item.get("name").getAsString());
                    startActivity(FindDetailsActivity.class,bundle);
                });
            }

        });
    }

    /**
     * Every JSON field is read with a null and JsonNull check and a default (-1, 0, 0.0, "" or
     * "0"), so partial server objects still bind without throwing.
     */
    private void setItem(BaseViewHolder helper, JsonObject item) {
        //付款终端：1物流，2自提点
        int isType = item.get("is_type") == null || item.get("is_type").isJsonNull() ? -1 : item.get("is_type").getAsInt();
        //操作类型：1服务，2商品，3会议，5酒店
        int orderType = item.get("type") == null || item.get("type").isJsonNull() ? -1 : item.get("type").getAsInt();
        //付款状态：1已下单，2待支付，3已付款
        String pay_status = item.get("pay_status") == null || item.get("pay_status").isJsonNull() ? "0" : item.get("pay_status").getAsString();
        int status = -1;
        String type;
        String shopName = "";
        int orderId = -1;
        String orderTitle = "";
        String orderDesc = "";
        double yPrice = 0.0;
        int num = 0;
        String downOrderTime = "";
        double money = 0.0;
        // The pay_status string goes through an index step: for example "2" gives status 1, and
        // the next switch turns that into "待支付"; the default "0" or any unknown code leaves type
        // empty.
        switch (pay_status) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "3":
                status = 2;
                break;
        }
        switch (status) {
            case 0:
                type = "已下单";
                break;
            case 1:
                type = "待支付";
                break;
            case 2:
                type = "已付款";
                break;
            default:
                type = "";
        }
        // A missing "class" object becomes null.
        JsonObject jo = item.get("class") == null || item.get("class").isJsonNull() ? null : item.get("class").getAsJsonObject();
        shopName = item.get("shop_name") == null || item.get("shop_name").isJsonNull() ? "" : item.get("shop_name").getAsString();
        String shopImg = item.get("img") == null || item.get("img").isJsonNull() ? "" : item.get("img").getAsString();
        orderId = item.get("id") == null || item.get("id").isJsonNull() ? -1 : item.get("id").getAsInt();
        orderTitle = item.get("name") == null || item.get("name").isJsonNull() ? "" : item.get("name").getAsString();
        orderDesc = item.get("sj_fwzz") == null || item.get("sj_fwzz").isJsonNull() ? "" : item.get("sj_fwzz").getAsString();
        // A missing atime is formatted as 0 instead of skipping the call, so the time label is
        // always set.
        downOrderTime = DateTimeUtil.formatDateTime(item.get("atime") == null || item.get("atime").isJsonNull() ? 0 : item.get("atime").getAsLong());
        money = item.get("price") == null || item.get("price").isJsonNull() ? 0.0 : item.get("price").getAsDouble();
        String hyTime = item.get("hy_time") == null || item.get("hy_time").isJsonNull() ? "" : item.get("hy_time").getAsString();
        yPrice = item.get("y_price") == null || item.get("y_price").isJsonNull() ? 0.0 : item.get("y_price").getAsDouble();
        // Joining a double keeps Java's decimal form, so a price of 10 shows as "￥10.0" and 12.5
        // as "￥12.5".
        String zr_price = "￥" + money;
        String sj_fwzz = "￥" + yPrice;
        String rzTime = item.get("guige1") == null || item.get("guige1").isJsonNull() ? "" : item.get("guige1").getAsString();
        String rzTimeRange = rzTime + "~" + (item.get("guige2") == null || item.get("guige2").isJsonNull() ? "" : item.get("guige2").getAsString());

        num = item.get("num") == null || item.get("num").isJsonNull() ? 0 : item.get("num").getAsInt();
        // For example num 3 gives "共3件商品"; the hotel case below replaces this with a day count.
        String shopNumb = "共" + num + "件商品";
        String hejiMoney = "￥" + money;

        helper.setText(R.id.tvDownOrderTime, downOrderTime);
        ConstraintLayout layoutShangpin = helper.getView(R.id.item_shangpin);
        ConstraintLayout layoutFW = helper.getView(R.id.item_fuwu);
        ConstraintLayout layoutHy = helper.getView(R.id.item_huiyi);
        ConstraintLayout layoutJdOrder = helper.getView(R.id.item_zhusu);
        // Effectively final copies, so the click lambdas can capture them.
        int finalOrderId = orderId;
        int finalIsType = isType;
        // Every listed case sets the visibility of all four sections because row views are
        // recycled and may still show another type's section; any other type changes no visibility
        // or listener.
        switch (orderType) {
            case 1:
                layoutShangpin.setVisibility(View.GONE);
                layoutHy.setVisibility(View.GONE);
                layoutJdOrder.setVisibility(View.GONE);
                layoutFW.setVisibility(View.VISIBLE);
                // is_type 1 opens OrderDetailsWlActivity and 2 opens OrderDetailsActivity; any
                // other value makes the click do nothing.
                layoutFW.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderId);
                    switch (finalIsType) {
                        case 1:
                            startActivity(OrderDetailsWlActivity.class, bundle);
                            break;
                        case 2:
                            startActivity(OrderDetailsActivity.class, bundle);
                            break;
                    }
                });
                helper.setText(R.id.tvFwNickName, shopName);
                helper.setText(R.id.tvFwPayType, type);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivFwAvatar), shopImg, 5);
                helper.setText(R.id.tvFwName, orderTitle);
                helper.setText(R.id.tvFwMoney, zr_price);
                TextView tvFwUnMoney = helper.getView(R.id.tvFwUnMoney);
                // setFlags replaces every paint flag, which clears anti-aliasing, so
                // setAntiAlias(true) is applied again afterward; each struck-through original
                // price below repeats this pair.
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvFwUnMoney.getPaint().setAntiAlias(true);
                helper.setText(R.id.tvFwUnMoney, sj_fwzz);
                helper.setText(R.id.tvFwTime, rzTime);
                helper.setText(R.id.tvFwNumb, shopNumb);
                helper.setText(R.id.tvFwHejiMoney, hejiMoney);
                break;
            // Product orders may carry a nested order_list, which is shown as a sub-list inside
            // the card.
            case 2:
                layoutShangpin.setVisibility(View.VISIBLE);
                layoutHy.setVisibility(View.GONE);
                layoutJdOrder.setVisibility(View.GONE);
                layoutFW.setVisibility(View.GONE);
                layoutShangpin.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderId);
                    switch (finalIsType) {
                        case 1:
                            startActivity(OrderDetailsWlActivity.class, bundle);
                            break;
                        case 2:
                            startActivity(OrderDetailsActivity.class, bundle);
                            break;
                    }
                });
                helper.setText(R.id.tvNickName, shopName);
                helper.setText(R.id.tvType, type);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), shopImg, 5);
                helper.setText(R.id.tvName, orderTitle);
                helper.setText(R.id.tvDesc, orderDesc);
                helper.setText(R.id.tvMoney, zr_price);
                TextView textView = helper.getView(R.id.tvUnMoney);
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);
                textView.setText(sj_fwzz);
                helper.setText(R.id.tvNumb, shopNumb);
                helper.setText(R.id.tvHejiMoney, hejiMoney);
                RecyclerView myRecycle = helper.getView(R.id.myRecycle);
                myRecycle.setLayoutManager(new LinearLayoutManager(mContext));
                JsonArray orderList = item.get("order_list") == null || item.get("order_list").isJsonNull() ? null : item.get("order_list").getAsJsonArray();
                ConstraintLayout view = helper.getView(R.id.layout);
                // The R.id.layout card is visible only when order_list is missing or empty, so the
                // product-page click from initRecyclerView can be reached only in that case.
                if (orderList == null || orderList.size() == 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                // A new Gson, list and adapter are built on each bind, so a recycled row never
                // keeps sub-items from an earlier order.
                if (orderList != null) {
                    List<WaitPayBean.ResBean.OrderListBean> datas = new ArrayList<>();
                    Gson gson = new Gson();
                    Iterator<JsonElement> iterator = orderList.iterator();
                    for (; iterator.hasNext(); ) {
                        JsonElement next = iterator.next();
                        // Null entries and elements that are not objects are skipped, so only
                        // object entries are converted into OrderListBean rows.
                        if (next == null || next.isJsonNull()) {
                        } else {
                            JsonObject asJsonObject = next.isJsonObject() ? next.getAsJsonObject() : null;
                            if (asJsonObject != null) {
                                WaitPayBean.ResBean.OrderListBean orderList2 = gson.fromJson(asJsonObject, WaitPayBean.ResBean.OrderListBean.class);
                                datas.add(orderList2);
                            }

                        }
                    }
                    // Inner rows use the bean's getters directly; String.format with %s turns a
                    // null value into the text "null".
                    BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder> adapter1 = new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>(R.layout.item_item_orderlist, datas) {
                        @Override
                        protected void convert(BaseViewHolder helper, WaitPayBean.ResBean.OrderListBean item) {
                            ImageView ivAvatar = helper.getView(R.id.ivAvatar);
                            GlideUtils.setBackgroudCircular(ivAvatar, item.getImg(), 5);
                            helper.setText(R.id.tvName, item.getName());
                            helper.setText(R.id.tvDesc, item.getSj_fwzz());
                            helper.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                            helper.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                            TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                            tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tvUnMoney.getPaint().setAntiAlias(true);
                            tvUnMoney.setText(String.format("￥%s", item.getY_price()));
                        }
                    };
                    myRecycle.setAdapter(adapter1);
                    // Tapping the inner list opens the order like tapping the card
                    myRecycle.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                layoutShangpin.performClick();
                            }
                            // Returning false leaves the touch unconsumed, so the inner list still
                            // scrolls and handles the event normally.
                            return false;
                        }
                    });

                } else {
                    // Clears the adapter from a recycled holder so sub-items from a previous order
                    // are not shown.
                    myRecycle.setAdapter(null);
                }
                break;
            // Meeting orders also show hy_time, and this case has no description field.
            case 3:
                layoutShangpin.setVisibility(View.GONE);
                layoutHy.setVisibility(View.VISIBLE);
                layoutJdOrder.setVisibility(View.GONE);
                layoutFW.setVisibility(View.GONE);
                layoutHy.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderId);
                    switch (finalIsType) {
                        case 1:
                            startActivity(OrderDetailsWlActivity.class, bundle);
                            break;
                        case 2:
                            startActivity(OrderDetailsActivity.class, bundle);
                            break;
                    }
                });
                helper.setText(R.id.tvHyNickName, shopName);
                helper.setText(R.id.tvHyPayType, type);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivHyAvatar), shopImg, 5);
                helper.setText(R.id.tvHyName, orderTitle);
                helper.setText(R.id.tvhyTime, hyTime);
                helper.setText(R.id.tvHyMoney, zr_price);
                TextView textView1 = helper.getView(R.id.tvHyUnMoney);
                textView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textView1.getPaint().setAntiAlias(true);
                textView1.setText(sj_fwzz);
                helper.setText(R.id.tvHyNumb, shopNumb);
                helper.setText(R.id.tvHyHejiMoney, hejiMoney);
                break;
            // Type 4 reuses the hotel card, labels the address with the meeting prefix and shows
            // the order time in the stay-time slot.
            case 4:
                layoutShangpin.setVisibility(View.GONE);
                layoutHy.setVisibility(View.GONE);
                layoutJdOrder.setVisibility(View.VISIBLE);
                layoutFW.setVisibility(View.GONE);
                layoutJdOrder.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderId);
                    switch (finalIsType) {
                        case 1:
                            startActivity(OrderDetailsWlActivity.class, bundle);
                            break;
                        case 2:
                            startActivity(OrderDetailsActivity.class, bundle);
                            break;
                    }
                });
                helper.setText(R.id.tvJdTitle, shopName);
                helper.setText(R.id.tvJdPayType, type);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), shopImg, 5);
                helper.setText(R.id.tvJdName, orderTitle);
                helper.setText(R.id.tvJdAddress, "会议地点：" + (item.get("jh_address") == null || item.get("jh_address").isJsonNull() ? "" : item.get("jh_address").getAsString()));
                helper.setText(R.id.tvJdMoney, zr_price);
                TextView textView2 = helper.getView(R.id.tvJdUnMoney);
                textView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textView2.getPaint().setAntiAlias(true);
                textView2.setText(sj_fwzz);
                helper.setText(R.id.tvJdRzTime, downOrderTime);
                helper.setText(R.id.tvJdNumb, shopNumb);
                helper.setText(R.id.tvJdHejiMoney, hejiMoney);
                break;
            // Hotel orders show guige1 as the stay time and count num as days, for example num 2
            // gives "共2天".
            case 5:
                layoutShangpin.setVisibility(View.GONE);
                layoutHy.setVisibility(View.GONE);
                layoutJdOrder.setVisibility(View.VISIBLE);
                layoutFW.setVisibility(View.GONE);
                layoutJdOrder.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderId);
                    switch (finalIsType) {
                        case 1:
                            startActivity(OrderDetailsWlActivity.class, bundle);
                            break;
                        case 2:
                            startActivity(OrderDetailsActivity.class, bundle);
                            break;
                    }
                });
                helper.setText(R.id.tvJdTitle, shopName);
                helper.setText(R.id.tvJdPayType, type);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), shopImg, 5);
                helper.setText(R.id.tvJdName, orderTitle);
                String hotelAddress =item.get("jh_address") == null || item.get("jh_address").isJsonNull() ? "" : item.get("jh_address").getAsString();
                helper.setText(R.id.tvJdAddress, "酒店地点：" + hotelAddress);
                helper.setText(R.id.tvJdMoney, zr_price);
                TextView textView3 = helper.getView(R.id.tvJdUnMoney);
                textView3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                textView3.getPaint().setAntiAlias(true);
                textView3.setText(sj_fwzz);
                helper.setText(R.id.tvJdRzTime, rzTime);
                helper.setText(R.id.tvJdNumb, "共" + num + "天");
                helper.setText(R.id.tvJdHejiMoney, hejiMoney);
                break;
        }
        // These buttons are styled the same for every type: the logistics button is hidden and the
        // other button becomes a red "删除订单" button.
        Button btnSeeWl = helper.getView(R.id.btnSeeWl);
        Button btnPingjia = helper.getView(R.id.btnPingjia);
        btnSeeWl.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_appcolor_dp5));
        btnPingjia.setBackground(AppUtils.getDrawable(R.drawable.shape_circle_stroke_red_dp5));
        btnPingjia.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        // Reads id and is_cart when the user taps, not at bind time, and sends -1 for either one
        // if it is missing.
        btnPingjia.setOnClickListener(v -> {
            mPresenter.deleteOrder(item.get("id")==null || item.get("id").isJsonNull()?-1:item.get("id").getAsInt()
                    ,item.get("is_cart")==null || item.get("is_cart").isJsonNull()?-1:item.get("is_cart").getAsInt());
        });
        btnSeeWl.setVisibility(View.GONE);
        btnPingjia.setText("删除订单");


    }

    /**
     * Called by the pull gesture and by autoRefresh in initView; it always reloads the full list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.orderOk();
    }

    /**
     * Replaces the adapter data with the new list and swaps the empty panel for the list.
     */
    @Override
    public void orderOkSucess(List<JsonObject> list) {
        adapter.setNewData(list);
        recyclerView.setVisibility(View.VISIBLE);
        linouEmpty.setVisibility(View.GONE);
    }

    /**
     * Empties the adapter's own list in place and notifies, so stale rows disappear even though no
     * new list is passed in.
     */
    @Override
    public void isEmpty() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        linouEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the refresh animation so the spinner does not keep running after the request finishes.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
    }

    /**
     * Pairs with the register call in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
