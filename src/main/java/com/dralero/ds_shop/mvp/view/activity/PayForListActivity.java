/*
 * Checkout screen that reads cart rows passed as a JSON array in the intent and shows their count
 * and total. It fetches the default address and offers three payment choices on each resume, then
 * on submit spreads any coupon discount across the rows and pays through WeChat, Alipay or account
 * balance. The order fields are built once in init as comma-joined strings, one entry per row in
 * list order, so entries line up by position across body, subject, type, sid, gid, num, y_price
 * and guige. The submit path needs payType and userName, and both are set only after getDefault
 * succeeds. A successful payment on any path posts an OrderRefreshBus("all") and closes the
 * screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.CartListBean;
import com.dralero.ds_shop.mvp.bean.DefaultBean;
import com.dralero.ds_shop.mvp.bean.PayBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.model.MPayForListModel;
import com.dralero.ds_shop.mvp.view.adapter.PayForListAdapter;
import com.dralero.ds_shop.pay.PayListenerUtils;
import com.dralero.ds_shop.pay.PayResult;
import com.dralero.ds_shop.pay.PayResultListener;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.BigDecimalUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.MyMath;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.PayPwdDialog;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PayResultListener so WeChat results reach onPaySuccess; it registers with
 * PayListenerUtils in setClickLisetner and unregisters in onDestroy.
 */
public class PayForListActivity extends BasicActivity implements PayResultListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.ivIntent)
    ImageView ivIntent;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvMrAddress)
    TextView tvMrAddress;
    @BindView(R.id.tvYHQ)
    TextView tvYhq;
    @BindView(R.id.tvNumb)
    TextView tvNumb;
    @BindView(R.id.tvHejiMoney)
    TextView tvHejiMoney;
    @BindView(R.id.recyclerViewOrder)
    RecyclerView recyclerViewOrder;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.tvheji)
    TextView tvheji;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvAddCard)
    TextView tvAddCard;
    @BindView(R.id.relAddress)
    RelativeLayout relAddress;
    @BindView(R.id.relYHQ)
    RelativeLayout relYHQ;
    private PayForListAdapter orderAdapter;
    /**
     * Fixed-size list from Arrays.asList in init; it also becomes the order adapter's data, so
     * rows cannot be added or removed through it.
     */
    private List<CartListBean.ResBean.DataBean> orderList;
    /**
     * Sum of num * price over all rows, filled once in init; the coupon screen and the
     * coupon-adjusted total both start from it.
     */
    private double shopMoney;
    //商品数量
    private int shopNumb;
    /**
     * Payment option list; its rows are rebuilt by getDefaultSucess on each successful fetch.
     */
    private BaseQuickAdapter<DefaultBean.ResBean.BankRowBean, BaseViewHolder> adapter;
    private PayPwdDialog payPwdDialog;
    //选择的recyclerview item
    private int itemSelect;
    private MPayForListModel mModel;
    //支付类型
    private String payType;
    //支付附带信息
    private String jsonarray;
    //选择地址的id,收货人名字
    private int addressId;
    private String userName;
    /**
     * Message code that carries the Alipay result from the pay thread to mHandler.
     */
    private final int SDK_PAY_FLAG = 1001;
    /**
     * Request codes that tell address and coupon results apart in onActivityResult.
     */
    private final int INTENT_ADDRESS = 1002;
    private final int INTENT_YHQ = 1003;
    //优惠券信息
    private double yhqMoney;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in ZFBPAY.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show("支付成功");
                        // Same finish path as payYue and onPaySuccess, so order lists listening on
                        // the bus reload.
                        EventBus.getDefault().post(new OrderRefreshBus("all"));
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.show("支付失败");
                    }
                    break;
                }
            }
        }
    };
    /**
     * Comma-joined per-row fields, filled in init with the last comma trimmed.
     */
    private String body = "";
    private String type = "";
    private String subject = "";
    private String total_amount = "";
    private String sid = "";
    private String gid = "";
    /**
     * Stays null until a coupon is picked, and pay then leaves coupon_id out of the request.
     */
    private String couponId;
    //价格
    private String y_price = "";
    private String guige1 = "";
    private String guige2 = "";
    //传送goods的num
    private String paynumb = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_for_list;
    }

    @Override
    protected void init() {
        yhqMoney = 0;
        // Missing extras and a missing key both yield "", which leads to an empty order list
        // below.
        jsonarray = getIntent().getExtras() != null ? getIntent().getExtras().getString("jsonarray", "") : "";
        // Gson parses the array of rows; with an empty string the list is empty, and every joined
        // string below stays "".
        orderList = (jsonarray != null && !TextUtils.isEmpty(jsonarray) ? Arrays.asList(new Gson().fromJson(jsonarray, CartListBean.ResBean.DataBean[].class)) : new ArrayList<CartListBean.ResBean.DataBean>());
        //计算出商品总价格，商品数量，以及以逗号拼接的支付参数
        for (int i = 0; i < orderList.size(); i++) {
            int numb = orderList.get(i).getNum();
            // A null or empty price counts as 0; any other non-numeric text makes Double.valueOf
            // throw NumberFormatException.
            double price = Double.valueOf(orderList.get(i).getPrice() != null && !TextUtils.isEmpty(orderList.get(i).getPrice()) ? orderList.get(i).getPrice() : "0");
            //计算价格和数量
            shopNumb = shopNumb + numb;
            shopMoney = shopMoney + numb * price;
            // Each entry is the row subtotal as Java prints a double, e.g. num 2 and price 9.9
            // append "19.8,".
            total_amount = total_amount + numb * price + ",";
            //用请求传来的字段拼接成支付所需参数
            body += orderList.get(i).getShop_name() + ",";
            subject = subject + orderList.get(i).getName() + ",";
            type = type + orderList.get(i).getType() + ",";
            sid = sid + orderList.get(i).getSid() + ",";
            gid = gid + orderList.get(i).getSp_id() + ",";
            y_price = y_price + orderList.get(i).getY_price() + ",";
            // A null guige still adds a comma, keeping positions aligned, e.g. rows with "A" and
            // null give "A,,", trimmed to "A,".
            guige1 = guige1 + (orderList.get(i).getGuige1() != null ? orderList.get(i).getGuige1() + "," : ",");
            guige2 = guige2 + (orderList.get(i).getGuige2() != null ? orderList.get(i).getGuige2() + "," : ",");

            paynumb = paynumb + orderList.get(i).getNum() + ",";
        }
        //去掉末尾的逗号
        if (body.contains(",")) {
            body = body.substring(0, body.length() - 1);
        }
        if (subject.contains(",")) {
            subject = subject.substring(0, subject.length() - 1);
        }
        if (type.contains(",")) {
            type = type.substring(0, type.length() - 1);
        }
        if (sid.contains(",")) {
            sid = sid.substring(0, sid.length() - 1);
        }
        if (gid.contains(",")) {
            gid = gid.substring(0, gid.length() - 1);
        }
        if (paynumb.contains(",")) {
            paynumb = paynumb.substring(0, paynumb.length() - 1);
        }
        if (total_amount.contains(",")) {
            total_amount = total_amount.substring(0, total_amount.length() - 1);
        }
        if (y_price.contains(",")) {
            y_price = y_price.substring(0, y_price.length() - 1);
        }
        if (guige1.contains(",")) {
            guige1 = guige1.substring(0, guige1.length() - 1);
        }
        if (guige2.contains(",")) {
            guige2 = guige2.substring(0, guige2.length() - 1);
        }
        mModel = new MPayForListModel();
    }

    @Override
    protected void initView() {
        tvTitle.setText("立即支付");
        toolBar.setNavigationOnClickListener(v -> finish());
        //价格和数量
        tvHejiMoney.setText("￥" + shopMoney);
        tvheji.setText("￥" + shopMoney);
        tvNumb.setText("共" + shopNumb + "件商品");
        //初始化recyclerview order
        initRecyclerView();
        //其他recyclerview
        initRecyclerViewCart();
        setClickLisetner();
    }

    @Override
    protected void onResume() {
        // Refetching on every resume also resets the chosen payment to WeChat, because
        // getDefaultSucess rebuilds and reselects the options.
        super.onResume();
        //获取默认地址和支付类型
        getDefault();
    }

    private void setClickLisetner() {
        //注册监听
        PayListenerUtils.getInstance(mContext).addListener(this);
        // The card row is hidden, so its click handler only runs if the view is shown again.
        tvAddCard.setVisibility(View.GONE);
        //添加银联卡
        tvAddCard.setOnClickListener(v -> {
            startActivity(SelectBankCardActivity.class, false);
        });
        //添加地址
        tvMrAddress.setOnClickListener(v -> {
            // Both address entry points open the same screen with the same type extra; the result
            // comes back under INTENT_ADDRESS.
            startActivityForResult(new Intent(mContext, MyAddressManagerActivity.class).putExtra("type", "PayForListActivity"), INTENT_ADDRESS);
        });
        //选择地址
        relAddress.setOnClickListener(v -> {
            startActivityForResult(new Intent(mContext, MyAddressManagerActivity.class).putExtra("type", "PayForListActivity"), INTENT_ADDRESS);
        });
        //优惠券
        relYHQ.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, DiscountActivity.class);
            intent.putExtra("type", "PayForListActivity");
            // The coupon screen receives the pre-coupon total and the comma-joined shop ids.
            intent.putExtra("money", shopMoney);
            intent.putExtra("sid", sid);
            startActivityForResult(intent, INTENT_YHQ);
        });
        // 确认支付
        btnSubmit.setOnClickListener(v -> {
            //判断数据是否完成
            boolean isVisible = true;    //true的时候有选时间
            //每一行的规格或上门时间，以逗号拼接
            String mGuige1 = "";
            // Rows of type 1 need a non-empty guige1; the loop stops at the first row without one,
            // and mGuige1 is rebuilt from the adapter's current rows instead of reusing init's
            // guige1.
            for (CartListBean.ResBean.DataBean listBean : orderAdapter.getData()) {
                if (1 == listBean.getType()) {//预约服务的
                    if (listBean.getGuige1() == null || TextUtils.isEmpty(listBean.getGuige1())) {
                        //选择服务时间 没选择
                        isVisible = false;
                        break;
                    }
                }
                mGuige1 = mGuige1 + (listBean.getGuige1() != null ? listBean.getGuige1() + "," : ",");
            }
            if (isVisible == false) {
                toastShort("请选择服务时间！！");
            } else {
                //获取价格
                String[] mPrices = total_amount.split(",");
                //将获取到的总价 相加
                double money = 0.0;
                // Recomputes the total from the numeric entries only, which matches shopMoney when
                // every subtotal parses.
                for (int i = 0; i < mPrices.length; i++) {
                    //判断是否是数字 money
                    if (AppUtils.isNumberAll(mPrices[i])) {
                        money = MyMath.add(money, Double.valueOf(mPrices[i]));
                    }
                }
                String total_mount = "";
                for (int i = 0; i < mPrices.length; i++) {
                    // Each row's discount is its share of the coupon, e.g. subtotals 30 and 70
                    // with a coupon of 10 give shares 0.3 and 0.7, discounts 3 and 7, and
                    // "27.0,63.0"; a zero total gives a share of 0 and no discount.
                    if (AppUtils.isNumberAll(mPrices[i])) {
                        //获取获取到商品的折扣
                        double zhekou = money != 0 ? Double.valueOf(mPrices[i]) / money : 0;
                        //得到优惠券优惠金额
                        double yhmoney = yhqMoney * zhekou;
                        //计算出最终的 money
                        double last_money = BigDecimalUtil.round(Double.valueOf(mPrices[i]) - yhmoney, 2);
                        total_mount = total_mount + last_money + ",";
                    }
                }
                if (total_mount.contains(",")) {
                    total_mount = total_mount.substring(0, total_mount.length() - 1);
                }
                if (mGuige1.contains(",")) {
                    mGuige1 = mGuige1.substring(0, mGuige1.length() - 1);
                }
                // The empty order_id is skipped by pay, and the two trailing arguments fill the
                // guige varargs as index 0 (guige1) and index 1 (guige2).
                pay(payType, body, subject, total_mount, userName, String.valueOf(type), String.valueOf(sid), "", String.valueOf(addressId), paynumb, String.valueOf(gid), y_price, couponId, mGuige1, guige2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in setClickLisetner.
        PayListenerUtils.getInstance(mContext).removeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave address and coupon state unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == INTENT_ADDRESS) {
                // Reloads the default address, which getDefault then also repeats from onResume.
                getDefault();
            } else if (INTENT_YHQ == requestCode) {
                //yhq
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String jsonarray = bundle.getString("json", "");
                        if (!TextUtils.isEmpty(jsonarray)) {
                            // The returned JSON must hold "money" and "vip_id"; JsonObject.get
                            // returns null for a missing key, and the getAs call then throws.
                            JsonObject jsonObject = new Gson().fromJson(jsonarray, JsonObject.class);
                            yhqMoney = jsonObject.get("money").getAsDouble();
                            couponId = jsonObject.get("vip_id").getAsString();
                            tvYhq.setText("-" + yhqMoney);
                            // Only the total label shows the deduction, e.g. 100 - 10 gives
                            // "￥90.0"; a later coupon replaces yhqMoney rather than adding to it.
                            double money = MyMath.sub(shopMoney, yhqMoney);
                            tvheji.setText("￥" + money);
                        }
                    }
                }
            }
        }
    }

    private void initRecyclerView() {
        // The order list gets the joined guige1 string as built in init.
        orderAdapter = new PayForListAdapter(guige1);
        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewOrder.setAdapter(orderAdapter);
        recyclerViewOrder.addItemDecoration(new MyItemDecoration(0, 10, 0, 0, 0, 0));
        orderAdapter.setNewData(orderList);
        //判断是否显示优惠券 , 店铺不同时不显示优惠券
        if (orderAdapter.getData().size() > 1) {
            boolean isvisible = true;
            int mSid = orderAdapter.getData().get(0).getSid();
            for (int i = 1; i < orderAdapter.getData().size(); i++) {
                if (mSid != orderAdapter.getData().get(i).getSid()) {
                    isvisible = false;
                    break;
                }
            }
            if (isvisible == false) {
                relYHQ.setVisibility(View.GONE);
            } else {
                relYHQ.setVisibility(View.VISIBLE);
            }
        } else {
            relYHQ.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerViewCart() {
        adapter = new BaseQuickAdapter<DefaultBean.ResBean.BankRowBean, BaseViewHolder>(R.layout.item_recyclerview_selectpayfor) {
            @Override
            protected void convert(BaseViewHolder helper, DefaultBean.ResBean.BankRowBean item) {
                helper.setText(R.id.tvName, item.getBank_name());
                ((RadioButton) helper.getView(R.id.rbtn)).setChecked(itemSelect == item.getId());
                //设置图片
                ImageView imageView = helper.getView(R.id.ivLogo);
                // The icon is chosen by display name; any other name gets the add-card icon.
                switch (item.getBank_name()) {
                    case "微信":
                        imageView.setBackgroundResource(R.mipmap.icon_wechat);
                        break;
                    case "余额":
                        imageView.setBackgroundResource(R.mipmap.icon_yuee);
                        break;
                    case "支付宝":
                        imageView.setBackgroundResource(R.mipmap.icon_zhifubao);
                        break;
                    default:
                        imageView.setBackgroundResource(R.mipmap.icon_addyinhangka);
                        break;
                }
            }
        };
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setAdapter(adapter);
        recyclerView2.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Stores both id and name, then rebinds every row so the radio check moves to the
            // clicked row.
            itemSelect = this.adapter.getItem(position).getId();
            payType = this.adapter.getItem(position).getBank_name();
            this.adapter.notifyDataSetChanged();
        });
    }

    private void pay(String payType,
                     String body, String subject, String total_amount, String userName, String type, String sid, String order_id,
                     String address_id, String num, String gid, String y_price, String vip_id,
                     String... guige) {
        // userName is set only when getDefaultSucess finds an address row, so without one the
        // order is not sent.
        if (userName == null) {
            ToastUtils.show("请选择地址信息");
            return;
        }
        Map<String, String> map = new HashMap<>();
        //必传参数===========
        map.put("body", body);
        map.put("subject", subject);
        map.put("total_amount", total_amount);
        map.put("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        map.put("username", userName);
        map.put("type", type);
        map.put("sid", sid);
        if (order_id != null && !TextUtils.isEmpty(order_id)) {
            map.put("order_id", order_id);
        }
        // An empty or null address id falls back to "1"; addressId is an int, so the caller always
        // passes digits, with 0 before any address loads.
        map.put("address_id", address_id != null && !TextUtils.isEmpty(address_id) ? address_id : "1");
        map.put("num", num);
        map.put("gid", gid);
        map.put("y_price", y_price);
        if (vip_id != null && !TextUtils.isEmpty(vip_id)) {
            map.put("coupon_id", vip_id);
        }
        // Index 0 maps to guige1 and index 1 to guige2; empty entries leave the key out, a lone
        // "," is sent as "", and any later entries are ignored.
        if (guige != null) {
            for (int i = 0; i < guige.length; i++) {
                if (!TextUtils.isEmpty(guige[i])) {
                    if (0 == i) {
                        map.put("guige1", !",".equals(guige[i]) ? guige[i] : "");
                    } else if (1 == i) {
                        map.put("guige2", !",".equals(guige[i]) ? guige[i] : "");
                    }
                }
            }
        }
        // Switching on a null String throws, so payType must already be set; every name besides
        // the two listed, including 余额, takes the balance path.
        switch (payType) {
            case "微信":
                //wx===========
                payWX(map);
                break;
            case "支付宝":
                //ali===========
                payZFB(map);
                break;
            default:
                //余额===========
                payYue(map);
                break;
        }
    }

    private void payYue(Map<String, String> map) {
        // The password is only requested here, and the shared map gets deal_pwd added before the
        // request is sent.
        payPwdDialog = PayPwdDialog.newInstance(true).setPayforListener(password -> {
            //上传-->接口回调
            showLoading();
            map.put("deal_pwd", password);
            mModel.payForYUE(map, new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideLoading();
                    // A code of 200 counts as success; any other code shows the server's msg and
                    // keeps the screen open.
                    if (200 == JsonUtils.getInt(jsonObject, "code")) {
                        //重新获取订单信息
                        EventBus.getDefault().post(new OrderRefreshBus("all"));
                        finish();
                    } else {
                        toastShort(JsonUtils.getString(jsonObject, "msg"));
                    }
                }

                @Override
                public void onFail(String Message) {
                    hideLoading();
                    toastShort(Message);
                }
            });
        });
        payPwdDialog.show(getSupportFragmentManager());
    }

    private void payZFB(Map<String, String> map) {
        //zfb
        if (map.get("guige1") == null) {
            map.put("guige1", "");
        }
        if (map.get("guige2") == null) {
            map.put("guige2", "");
        }
        showLoading();
        mModel.payForZFB(map, new RxObservable<PayBean>() {
            @Override
            public void onSuccess(PayBean payBean) {
                hideLoading();
                if (200 == payBean.getCode()) {
                    // res is the signed order string handed to the Alipay SDK.
                    ZFBPAY(payBean.getRes());
                } else {
                    toastShort(payBean.getMsg());
                }
            }

            @Override
            public void onFail(String Message) {
                hideLoading();
                toastShort(Message);
            }
        });
    }

    private void payWX(Map<String, String> map) {
        showLoading();
        mModel.payForWX(map, new RxObservable<WxBaseBean>() {
            @Override
            public void onSuccess(WxBaseBean baseBean) {
                hideLoading();
                if (200 == baseBean.getCode()) {
                    // Launches WeChat; the final result arrives later through PayResultListener
                    // rather than here.
                    payWXSucess(baseBean);
                } else {
                    toastShort(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(String Message) {
                hideLoading();
                toastShort(Message);
            }
        });
    }


    /**
     * Loads the current user's default address and payment data; on success, getDefaultSucess
     * fills the options and address views.
     */
    public void getDefault() {
        showLoading();
        mModel.getDefault(Userinfo.getInstence().getUserId(), new RxObservable<DefaultBean>() {
            @Override
            public void onSuccess(DefaultBean defaultBean) {
                hideLoading();
                if (200 == defaultBean.getCode()) {
                    getDefaultSucess(defaultBean);
                } else {
                    ToastUtils.show(defaultBean.getMsg());
                }
            }

            @Override
            public void onFail(String Message) {
                hideLoading();
                ToastUtils.show(Message);
            }
        });
    }

    private void getDefaultSucess(DefaultBean defaultBean) {
        List<DefaultBean.ResBean.BankRowBean> bankList = new ArrayList<>();
        // The options are fixed locally with negative ids, WeChat first, and the first one is
        // reselected on each call.
        DefaultBean.ResBean.BankRowBean bankRowBean1 = new DefaultBean.ResBean.BankRowBean(-2, "微信");
        DefaultBean.ResBean.BankRowBean bankRowBean2 = new DefaultBean.ResBean.BankRowBean(-1, "支付宝");
        DefaultBean.ResBean.BankRowBean bankRowBean3 = new DefaultBean.ResBean.BankRowBean(-3, "余额");
        bankList.add(bankRowBean1); bankList.add(bankRowBean2); bankList.add(bankRowBean3);
        itemSelect = bankList.get(0).getId();
        payType = bankList.get(0).getBank_name();
        adapter.setNewData(bankList);

        //地址信息
        List<String> types = Arrays.asList(type.split(","));
        // Address views are toggled only when some row's type is "1" or "2"; for other orders,
        // neither view's visibility changes here.
        if (types.contains("1") || types.contains("2")) {
            if (defaultBean.getRes().getAddress_row() != null && defaultBean.getRes().getAddress_row() != null && defaultBean.getRes().getAddress_row().getAddress() != null) {
                relAddress.setVisibility(View.VISIBLE);
                tvMrAddress.setVisibility(View.GONE);
            } else {
                tvMrAddress.setVisibility(View.VISIBLE);
                relAddress.setVisibility(View.GONE);
            }
        }
        //没有默认地址时不填写地址信息
        if (defaultBean.getRes().getAddress_row() == null) {
            // With no address row, the earlier addressId and userName values are kept.
            return;
        }
        addressId = defaultBean.getRes().getAddress_row().getId();
        // The address line is pua followed by the street address, with no separator.
        tvAddress.setText("地址：" + defaultBean.getRes().getAddress_row().getPua() + defaultBean.getRes().getAddress_row().getAddress());
        tvTel.setText("电话：" + defaultBean.getRes().getAddress_row().getPhone());
        tvUserName.setText(defaultBean.getRes().getAddress_row().getConsignee());
        userName = defaultBean.getRes().getAddress_row().getConsignee();
    }

    /**
     * 微信
     */
    public void payWXSucess(WxBaseBean wxBaseBean) {
        // The app id from the server response is used both to create and to register the API
        // before sending.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, wxBaseBean.getRes().getAppid(), false);
        // 将该app注册到微信
        msgApi.registerApp(wxBaseBean.getRes().getAppid());
        PayReq request = new PayReq();
        request.appId = wxBaseBean.getRes().getAppid();
        request.partnerId = wxBaseBean.getRes().getPartnerid();
        request.prepayId = wxBaseBean.getRes().getPrepayid();
        request.packageValue = wxBaseBean.getRes().getPackageX();
        request.nonceStr = wxBaseBean.getRes().getNoncestr();
        // PayReq expects the timestamp as a String, so the numeric server value is converted.
        request.timeStamp = String.valueOf(wxBaseBean.getRes().getTimestamp());
        request.sign = wxBaseBean.getRes().getSign();
        msgApi.sendReq(request);
    }

    /**
     * 支付宝
     */
    private void ZFBPAY(String jsonString) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on a new thread; the result map
        // goes back to the main thread through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayForListActivity.this);
            Map<String, String> result = alipay.payV2(jsonString, true);
            Log.i("msp", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPaySuccess() {
        EventBus.getDefault().post(new OrderRefreshBus("all"));
        finish();
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayError() {
    }
}
