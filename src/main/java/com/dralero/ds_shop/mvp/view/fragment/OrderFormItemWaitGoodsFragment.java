/*
 * Shows a pull-to-refresh list of orders, each a raw JSON object, and draws every row in one of
 * four layouts picked by its "type" field. initView registers the fragment with EventBus, builds
 * the row adapter and calls autoRefresh. That refresh, every pull, and each OrderRefreshBus event
 * with text "all" or "goods" all call the presenter's waitGoods. The presenter answers through
 * waitGoodsSucess or isEmpty, and hideLoading stops the spinner. Taps on a row open order details
 * or logistics, or call orderEdit to confirm receipt. onDestroy undoes the EventBus registration.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.dralero.ds_shop.mvp.contract.COrderFormItemHy;
import com.dralero.ds_shop.mvp.presenter.POrderFormItemHyImpl;
import com.dralero.ds_shop.mvp.view.activity.LogisticsActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderDetailsWlActivity;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFormItemWaitGoodsFragment extends BaseFragment<POrderFormItemHyImpl> implements COrderFormItemHy.IVOrderFormItemHy, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Outer row adapter. It is created in initView, so it must exist before the presenter calls
     * waitGoodsSucess or isEmpty. Those two callbacks replace or clear its data.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;

    public static OrderFormItemWaitGoodsFragment newInstance() {
        // The Bundle is empty, so getArguments is non-null but holds no keys.
        OrderFormItemWaitGoodsFragment fragment = new OrderFormItemWaitGoodsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createPresenter() {
        mPresenter = new POrderFormItemHyImpl(mContext, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_waitgoods_orderformitemhy;
    }

    @Subscribe
    public void refreshOrderList(OrderRefreshBus bean) {
        // Text "all" and text "goods" reload the same way. A null text or any other text is
        // ignored. Events arrive only between the register in initView and the unregister in
        // onDestroy.
        if (bean.getText() != null) {
            if ("all".equals(bean.getText())) {
                mPresenter.waitGoods();
            } else if ("goods".equals(bean.getText())) {
                mPresenter.waitGoods();
            }
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initRecyclerView();
        // Load-more is turned off because one waitGoods call fetches the whole list. autoRefresh
        // fires onRefresh, which makes the first request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // The adapter starts with no data. Every bind, including binds of recycled holders, goes
        // through setItem, so setItem must reset any view state that a previous row may have left
        // behind.
        adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_recyclerview_orderformitem) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                setItem(helper, item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));
    }

    //type:类型1：服务 2：商品 3：酒店会议 5：酒店住宿
    private void setItem(BaseViewHolder helper, JsonObject item) {
        // Hidden at the start of every bind. Only the type 2 branch shows it again, and only when
        // order_list is missing or empty.
        helper.getView(R.id.layout).setVisibility(View.GONE);
        // Each value below keeps its default when its JSON key is missing or JSON null.
        int type = -1;   //类型1：服务 2：商品 3：酒店会议 5：酒店住宿
        int isType = -1; //商品状态，为 1 时可查看物流
        String sjShopName = "";  //商家名称
        int payState = 999; //多商家状态 0--已下单   1--待支付   2--已付款
        String shopJiesao = ""; //商家描述
        JsonObject sjClassInfo = null;    //商家子类
        String shopAvatar = "";  //商品头像
        String shopName = "";    //商品或服务或房间名称
        String shopCreateTime = "";  //商品或服务下单时间
        String hyTime = "";  //会议时间
        double nowMoney = 0.00;  //商品现在的钱
        double oldMoney = 0.00;  //商品原来的钱
        String nowMoneyText = "";  //商品现在的钱
        String oldMoneyText = "";  //商品原来的钱
        String time = "";   //商品或服务或房间的时间
        int num = 0;    //商品或服务的数量
        String numbShop = "";   //商品或服务的数量文字
        String allMoneyShop = ""; //商品或服务合计价格
        int orderid = 0;    //订单id
        String saleOrderStatus = "";   //销售订单状态
        if (item.get("type") != null && !item.get("type").isJsonNull()) {
            type = item.get("type").getAsInt();
        }
        if (item.get("is_type") != null && !item.get("is_type").isJsonNull()) {
            isType = item.get("is_type").getAsInt();
        }

        if (item.get("shop_name") != null && !item.get("shop_name").isJsonNull()) {
            sjShopName = item.get("shop_name").getAsString();
        }
        // pay_status is mapped in two steps: "1" becomes payState 0 ("已下单"), "2" becomes 1
        // ("待支付"), and "3" becomes 2 ("已付款"). Any other value, including the default "0", leaves
        // payState at 999 and stateString empty. Example: pay_status "3" gives payState 2, which
        // shows "已付款".
        String sjStatus = "0";
        if (item.get("pay_status") != null && !item.get("pay_status").isJsonNull()) {
            sjStatus = item.get("pay_status").getAsString();
        }
        switch (sjStatus) {
            case "1":
                payState = 0;
                break;
            case "2":
                payState = 1;
                break;
            case "3":
                payState = 2;
                break;
        }

        String stateString = "";
        switch (payState) {
            case 0:
                stateString = "已下单";
                break;
            case 1:
                stateString = "待支付";
                break;
            case 2:
                stateString = "已付款";
                break;
        }

        if (item.get("class_info") != null && !item.get("class_info").isJsonNull()) {
            sjClassInfo = item.get("class_info").getAsJsonObject();
        }
        if (item.get("img") != null && !item.get("img").isJsonNull()) {
            shopAvatar = item.get("img").getAsString();
        }
        if (item.get("name") != null && !item.get("name").isJsonNull()) {
            shopName = item.get("name").getAsString();
        }
        shopJiesao = JsonUtils.getString(item, "sj_fwzz");
        long aatime = 0L;
        if (item.get("atime") != null && !item.get("atime").isJsonNull()) {
            // A missing atime stays 0L, and that 0 is still passed to formatDateTime.
            aatime = item.get("atime").getAsLong();
        }
        shopCreateTime = DateTimeUtil.formatDateTime(aatime);
        if (item.get("hy_time") != null && !item.get("hy_time").isJsonNull()) {
            hyTime = item.get("hy_time").getAsString();
        }
        if (item.get("price") != null && !item.get("price").isJsonNull()) {
            nowMoney = item.get("price").getAsDouble();
        }
        if (item.get("y_price") != null && !item.get("y_price").isJsonNull()) {
            oldMoney = item.get("y_price").getAsDouble();
        }

        // The double is joined as text through Double.toString. For example, 12.5 gives "￥12.5"
        // and 10 gives "￥10.0".
        nowMoneyText = "￥" + nowMoney;
        oldMoneyText = "￥" + oldMoney;

        if (item.get("guige1") != null && !item.get("guige1").isJsonNull()) {
            time = item.get("guige1").getAsString();
        }
        // The "~" is always added. With guige1 "a" and guige2 missing the result is "a~", and with
        // both missing it is "~".
        time = time + "~" + (item.get("guige2") != null && !item.get("guige2").isJsonNull() ? item.get("guige2").getAsString() : "");
        if (item.get("num") != null && !item.get("num").isJsonNull()) {
            num = item.get("num").getAsInt();
        }
        // With num 3 this gives "共3件商品". allMoneyShop is built from the same nowMoney, so it shows
        // the same text as nowMoneyText.
        numbShop = "共" + num + "件商品";
        allMoneyShop = "￥" + nowMoney;

        if (item.get("id") != null && !item.get("id").isJsonNull()) {
            orderid = item.get("id").getAsInt();
        }
        if (item.get("sj_order_status") != null && !item.get("sj_order_status").isJsonNull()) {
            saleOrderStatus = item.get("sj_order_status").getAsString();
        }
        helper.setText(R.id.tvDownOrderTime, shopCreateTime);
        ConstraintLayout shangpinLayout = helper.getView(R.id.item_shangpin);
        ConstraintLayout fuwuLayout = helper.getView(R.id.item_fuwu);
        ConstraintLayout huiyiLayout = helper.getView(R.id.item_huiyi);
        ConstraintLayout zhusuLayout = helper.getView(R.id.item_zhusu);
        Button btnSeeWl = helper.getView(R.id.btnSeeWl);
        // The button text is reset on every bind. Its visibility is set separately inside each
        // type branch.
        btnSeeWl.setText("查看物流");

        // Types 1, 2, 3 and 5 each show exactly one of the four layouts and hide the other three.
        // Any other type only hides the logistics button and does not change the layouts'
        // visibility.
        switch (type) {
            case 1:  //服务
                shangpinLayout.setVisibility(View.GONE);
                huiyiLayout.setVisibility(View.GONE);
                zhusuLayout.setVisibility(View.GONE);
                fuwuLayout.setVisibility(View.VISIBLE);
                btnSeeWl.setVisibility(View.GONE);
                // Effectively final copies so the click lambda can capture them.
                int finalOrderid2 = orderid;
                String finalSaleOrderStatus2 = saleOrderStatus;
                // Opens order details with the keys "orderid" and "sj_order_status". The type 2, 3
                // and 5 branches pass the same two keys.
                fuwuLayout.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderid2);
                    bundle.putString("sj_order_status", finalSaleOrderStatus2);
                    startActivity(OrderDetailsWlActivity.class, bundle);
                });
                String hostAvatar = "";  //商家头像
                if (sjClassInfo != null && sjClassInfo.get("img") != null && !sjClassInfo.get("img").isJsonNull()) {
                    hostAvatar = sjClassInfo.get("img").getAsString();
                }

                helper.setText(R.id.tvFwNickName, sjShopName);
                helper.setText(R.id.tvFwPayType, stateString);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivFwAvatar), hostAvatar, 5);
                helper.setText(R.id.tvFwName, shopName);
                helper.setText(R.id.tvFwMoney, nowMoneyText);
                TextView tvUnMoneyZhusu = helper.getView(R.id.tvFwUnMoney);
                // setFlags replaces every paint flag with strike-through alone. That removes
                // anti-aliasing, which the next line adds back.
                tvUnMoneyZhusu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoneyZhusu.getPaint().setAntiAlias(true);//抗锯齿
                helper.setText(R.id.tvFwUnMoney, oldMoneyText);
                helper.setText(R.id.tvFwTime, time);
                helper.setText(R.id.tvFwNumb, numbShop);
                helper.setText(R.id.tvFwHejiMoney, allMoneyShop);
                break;
            case 2:
                shangpinLayout.setVisibility(View.VISIBLE);
                huiyiLayout.setVisibility(View.GONE);
                zhusuLayout.setVisibility(View.GONE);
                fuwuLayout.setVisibility(View.GONE);
                ConstraintLayout finalShangpinLayout = shangpinLayout;
                int finalOrderid = orderid;
                String finalSaleOrderStatus = saleOrderStatus;
                String finalShopJiesao = shopJiesao;
                String finalShopName = shopName;
                double finalNowMoney = nowMoney;
                double finalOldMoney = oldMoney;
                int finalNum = num;
                String finalShopAvatar = shopAvatar;
                // Only is_type 1 shows the logistics button and gives it a listener. Every other
                // value hides it.
                switch (isType) {
                    case 1:
                        btnSeeWl.setVisibility(View.VISIBLE);
                        // The whole item is passed so startLogisticsActivity can read the "wuliu"
                        // tracking number from it.
                        btnSeeWl.setOnClickListener(v -> startLogisticsActivity(finalOrderid, item, finalShopAvatar, finalShopName, finalShopJiesao, finalNowMoney, finalOldMoney, finalNum, v));
                        break;
                    case 2:
                        btnSeeWl.setVisibility(View.GONE);
                        break;
                    default:
                        btnSeeWl.setVisibility(View.GONE);
                        break;
                }
                shangpinLayout.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderid);
                    bundle.putString("sj_order_status", finalSaleOrderStatus);
                    startActivity(OrderDetailsWlActivity.class, bundle);
                });
                String host1Avatar = "";  //商家头像
                if (sjClassInfo != null && sjClassInfo.get("img") != null && !sjClassInfo.get("img").isJsonNull()) {
                    host1Avatar = sjClassInfo.get("img").getAsString();
                }

                helper.setText(R.id.tvNickName, sjShopName);
                helper.setText(R.id.tvType, stateString);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), host1Avatar, 5);
                helper.setText(R.id.tvName, finalShopName);
                helper.setText(R.id.tvDesc, shopJiesao);
                helper.setText(R.id.tvMoney, nowMoneyText);
                TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                tvUnMoney.setText(oldMoneyText);
                helper.setText(R.id.tvNumb, numbShop);
                helper.setText(R.id.tvHejiMoney, allMoneyShop);
                // This nested list belongs to the row's view holder. Its layout manager is set
                // again on every bind.
                RecyclerView recyclerView = helper.getView(R.id.myRecycle);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                JsonArray orderListArray = null;
                if (item.get("order_list") != null && !item.get("order_list").isJsonNull()) {
                    orderListArray = item.get("order_list").getAsJsonArray();
                }
                helper.getView(R.id.layout).setVisibility(orderListArray == null || orderListArray.size() == 0 ? View.VISIBLE : View.GONE);
                // Clearing the adapter first means a recycled holder does not keep showing the
                // previous row's items when this row has no order_list.
                recyclerView.setAdapter(null);
                if (orderListArray != null) {
                    List<WaitPayBean.ResBean.OrderListBean> orderListBeanList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement element : orderListArray) {
                        // Elements that are null, JSON null or not objects are skipped. Gson maps
                        // each remaining object onto OrderListBean.
                        if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                            continue;
                        }
                        WaitPayBean.ResBean.OrderListBean bean = gson.fromJson(element.getAsJsonObject(), WaitPayBean.ResBean.OrderListBean.class);
                        orderListBeanList.add(bean);
                    }

                    // A new inner adapter is built on every bind from the freshly parsed list.
                    // Prices and counts are formatted with %s, so "X%s" with num 2 shows "X2".
                    BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder> adapter = new BaseQuickAdapter<WaitPayBean.ResBean.OrderListBean, BaseViewHolder>(R.layout.item_item_orderlist, orderListBeanList) {
                        @Override
                        protected void convert(BaseViewHolder helper, WaitPayBean.ResBean.OrderListBean item) {
                            GlideUtils.setBackgroudCircular(helper.getView(R.id.ivAvatar), item.getImg(), 5);
                            helper.setText(R.id.tvName, item.getName());
                            helper.setText(R.id.tvDesc, item.getSj_fwzz());
                            helper.setText(R.id.tvMoney, String.format("￥%s", item.getPrice()));
                            helper.setText(R.id.tvShopNumb, String.format("X%s", item.getNum()));
                            TextView tvUnMoney = helper.getView(R.id.tvUnMoney);
                            tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tvUnMoney.getPaint().setAntiAlias(true);//抗锯齿
                            tvUnMoney.setText(String.format("￥%s", item.getY_price()));
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    // 子列表抬手时转发为整条订单的点击
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    finalShangpinLayout.performClick();
                                    break;
                            }
                            return false;
                        }
                    });
                }

                break;
            case 3:  //酒店会议
                shangpinLayout.setVisibility(View.GONE);
                huiyiLayout.setVisibility(View.VISIBLE);
                zhusuLayout.setVisibility(View.GONE);
                fuwuLayout.setVisibility(View.GONE);
                btnSeeWl.setVisibility(View.GONE);
                int finalOrderid1 = orderid;
                String finalSaleOrderStatus1 = saleOrderStatus;
                huiyiLayout.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderid1);
                    bundle.putString("sj_order_status", finalSaleOrderStatus1);
                    startActivity(OrderDetailsWlActivity.class, bundle);
                });
                String hostHyAvatar = "";  //商家头像
                // Meeting orders take the merchant avatar from class_info's "hy_img". The other
                // branches use "img".
                if (sjClassInfo != null && sjClassInfo.get("hy_img") != null && !sjClassInfo.get("hy_img").isJsonNull()) {
                    hostHyAvatar = sjClassInfo.get("hy_img").getAsString();
                }

                helper.setText(R.id.tvHyNickName, sjShopName);
                helper.setText(R.id.tvHyPayType, stateString);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivHyAvatar), hostHyAvatar, 5);
                helper.setText(R.id.tvHyName, shopName);
                String tvHyAddress = "";
                if (item.get("jh_address") != null && !item.get("jh_address").isJsonNull()) {
                    tvHyAddress = item.get("jh_address").getAsString();
                }

                // The label prefix stays even when jh_address is missing, so that case shows only
                // "会议地点：".
                helper.setText(R.id.tvHyAddress, "会议地点：" + tvHyAddress);
                helper.setText(R.id.tvhyTime, hyTime);
                helper.setText(R.id.tvHyMoney, nowMoneyText);
                TextView tvUnMoneyHuiyi = helper.getView(R.id.tvHyUnMoney);
                tvUnMoneyHuiyi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoneyHuiyi.getPaint().setAntiAlias(true);//抗锯齿
                tvUnMoneyHuiyi.setText(oldMoneyText);
                helper.setText(R.id.tvHyNumb, numbShop);
                helper.setText(R.id.tvHyHejiMoney, allMoneyShop);
                break;
            case 5:  //酒店住宿
                shangpinLayout.setVisibility(View.GONE);
                huiyiLayout.setVisibility(View.GONE);
                zhusuLayout.setVisibility(View.VISIBLE);
                fuwuLayout.setVisibility(View.GONE);
                btnSeeWl.setVisibility(View.GONE);

                int finalOrderid3 = orderid;
                String finalSaleOrderStatus3 = saleOrderStatus;
                zhusuLayout.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderid", finalOrderid3);
                    bundle.putString("sj_order_status", finalSaleOrderStatus3);
                    startActivity(OrderDetailsWlActivity.class, bundle);
                });
                String hostZhusuAvatar = "";  //商家头像
                if (sjClassInfo != null && sjClassInfo.get("img") != null && !sjClassInfo.get("img").isJsonNull()) {
                    hostZhusuAvatar = sjClassInfo.get("img").getAsString();
                }

                helper.setText(R.id.tvJdTitle, sjShopName);
                helper.setText(R.id.tvJdPayType, stateString);
                GlideUtils.setBackgroudCircular(helper.getView(R.id.ivJdAvatar), hostZhusuAvatar, 5);
                helper.setText(R.id.tvJdName, shopName);
                String tvJdAddress = "";
                if (item.get("address") != null && !item.get("address").isJsonNull()) {
                    tvJdAddress = item.get("address").getAsString();
                }

                helper.setText(R.id.tvJdAddress, "酒店地点：" + tvJdAddress);

                helper.setText(R.id.tvJdMoney, nowMoneyText);
                TextView tvUnMoneyJd = helper.getView(R.id.tvJdUnMoney);
                tvUnMoneyJd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvUnMoneyJd.getPaint().setAntiAlias(true);//抗锯齿
                tvUnMoneyJd.setText(oldMoneyText);
                helper.setText(R.id.tvJdRzTime, time);
                // For hotel stays the same num is shown as a count of days, for example 2 gives
                // "共2天".
                helper.setText(R.id.tvJdNumb, "共" + num + "天");
                helper.setText(R.id.tvJdHejiMoney, allMoneyShop);
                break;
            default:
                btnSeeWl.setVisibility(View.GONE);
                break;
        }

        Button btnPingjia = helper.getView(R.id.btnPingjia);
        // When sj_order_status is "1", the button is a grey "待收货" with no listener. When it is
        // "2", the button is a red "确认收货" that calls orderEdit with this order id. Any other
        // status leaves the text, background and listener as the layout or an earlier bind of this
        // holder set them.
        if ("1".equals(saleOrderStatus)) {  //待收货
            btnPingjia.setText("待收货");
            btnPingjia.setBackgroundResource(R.drawable.shape_circle_solid_gray99_dp5);
            btnPingjia.setOnClickListener(null);
        } else if ("2".equals(saleOrderStatus)) {
            btnPingjia.setText("确认收货");
            btnPingjia.setBackgroundResource(R.drawable.shape_circle_solid_red_dp5);
            int finalOrderid4 = orderid;
            btnPingjia.setOnClickListener(v -> mPresenter.orderEdit(finalOrderid4));
        }
    }

    /**
     * Packs the order id, the "wuliu" tracking number and the product details into a Bundle for
     * LogisticsActivity. Prices travel as strings, so 12.5 is sent as "12.5".
     */
    public void startLogisticsActivity(int orderid, JsonObject item, String shopAvatar, String shopName,
                                       String shopJiesao, double nowMoney, double oldMoney, int shopNumb,
                                       View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderid", orderid);
        String shopNumber = ""; //物流单号
        // The tracking number defaults to an empty string when "wuliu" is missing or null.
        if (item.get("wuliu") != null && !item.get("wuliu").isJsonNull()) {
            shopNumber = item.get("wuliu").getAsString();
        }
        bundle.putString("ordernumb", shopNumber);
        bundle.putString("img", shopAvatar);
        bundle.putString("name", shopName);
        bundle.putString("desc", shopJiesao);
        bundle.putString("money", String.valueOf(nowMoney));
        bundle.putString("unmoney", String.valueOf(oldMoney));
        bundle.putInt("numb", shopNumb);
        startActivity(LogisticsActivity.class, bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both a pull gesture and autoRefresh land here, making the same request as the event
        // handler.
        mPresenter.waitGoods();
    }

    @Override
    public void waitGoodsSucess(List<JsonObject> objects) {
        // Replaces the whole list with the new objects and swaps the empty placeholder for the
        // list.
        adapter.setNewData(objects);
        linouEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void isEmpty() {
        // Clears the adapter's current list in place, then notifies the adapter so the rows
        // disappear before the empty placeholder is shown.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        linouEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the spinner started by autoRefresh or by a pull, once the presenter reports that
        // loading is over.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
