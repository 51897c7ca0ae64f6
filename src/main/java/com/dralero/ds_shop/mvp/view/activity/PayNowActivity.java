/*
 * Runs the checkout screen for one item of kind 1, 2, 3 or 5, as read from the "type" extra. The
 * screen shows that item's card, total and address, and offers a payment method, a coupon and (for
 * kind 1) a visit time. initView must read the extras before building the UI and asking the
 * presenter for defaults; getDefaultSucess then fills the payment list and address. On submit the
 * presenter gets the assembled order. Its callbacks either run the Alipay PayTask on a worker
 * thread and report back through mHandler, or send a WeChat PayReq. That outcome reaches
 * onPaySuccess through the PayResultListener registered with PayListenerUtils. Submit reads shared
 * fields that the listeners change: itemSelect/payType, addressId/userName, yhqMoney/coupon_id and
 * guige1.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.DefaultBean;
import com.dralero.ds_shop.mvp.bean.PayBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.CPayNow;
import com.dralero.ds_shop.mvp.presenter.PPayNowImpl;
import com.dralero.ds_shop.pay.PayListenerUtils;
import com.dralero.ds_shop.pay.PayResult;
import com.dralero.ds_shop.pay.PayResultListener;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.MyMath;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.MyDatePicker;
import com.dralero.ds_shop.widget.PayPwdDialog;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 立即支付
 * 1:服务
 * 2:商品
 * 3:会议
 * 5:住宿
 */
public class PayNowActivity extends BaseActivity<PPayNowImpl> implements CPayNow.IVPayNow, PayResultListener {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.relAddress)
    RelativeLayout relAddress;
    @BindView(R.id.tvMrAddress)
    TextView tvMrAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.ivIntent)
    ImageView ivIntent;
    @BindView(R.id.tvAddCard)
    TextView tvAddCard;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.viewLines2)
    View viewLines2;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.tv14)
    TextView tv14;
    @BindView(R.id.tvheji)
    TextView tvheji;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    //商品部分
    private String shopName, img, body, subject, total_amount, y_price, desc, p_name;
    /**
     * numb is the quantity (nights for kind 5) and multiplies the unit price in every total; type
     * picks the layout and is sent with the order.
     */
    private int numb = 1, type;
    /**
     * Payment-method list adapter; its rows come only from getDefaultSucess, and its radio state
     * follows itemSelect.
     */
    private BaseQuickAdapter<DefaultBean.ResBean.BankRowBean, BaseViewHolder> adapter;
    /**
     * Id of the checked payment row, compared against each row's id on bind; the local rows use
     * negative ids -2, -1 and -3.
     */
    private int itemSelect;
    /**
     * Name of the checked payment row, sent to the presenter as the payment type, e.g. "微信".
     */
    private String payType;//付款方式
    /**
     * Starts at 1 and stays there until getDefaultSucess finds an address row, so an order
     * submitted before that carries 1.
     */
    private int addressId = 1;
    @BindView(R.id.layoutShangpin)
    ConstraintLayout layoutShangpin;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvUnMoney)
    TextView tvUnMoney;
    @BindView(R.id.tvNumb)
    TextView tvNumb;
    @BindView(R.id.tvHejiMoney)
    TextView tvHejiMoney;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvDis)
    TextView tvDis;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    //住宿
    @BindView(R.id.layoutZhusu)
    ConstraintLayout layoutZhusu;
    @BindView(R.id.ivJdAvatar)
    ImageView ivJdAvatar;
    @BindView(R.id.tvJdNumb)
    TextView tvJdNumb;
    @BindView(R.id.tvJdShopNumb)
    TextView tvJdShopNumb;
    @BindView(R.id.tvJdAddress)
    TextView tvJdAddress;
    @BindView(R.id.tvJdTitle)
    TextView tvJdTitle;
    @BindView(R.id.tvJdName)
    TextView tvJdName;
    @BindView(R.id.tvJdPayType)
    TextView tvJdPayType;
    @BindView(R.id.tvJdDis)
    TextView tvJdDis;
    @BindView(R.id.tvJdHejiMoney)
    TextView tvJdHejiMoney;
    @BindView(R.id.tvJdRzTime)
    TextView tvJdRzTime;
    @BindView(R.id.tvJdMoney)
    TextView tvJdMoney;
    @BindView(R.id.tvJdUnMoney)
    TextView tvJdUnMoney;

    //会议
    @BindView(R.id.layoutHuiyi)
    ConstraintLayout layoutHuiyi;
    @BindView(R.id.tvHyNumb)
    TextView tvHyNumb;
    @BindView(R.id.tvHyShopNumb)
    TextView tvHyShopNumb;
    @BindView(R.id.tvHyAddress)
    TextView tvHyAddress;
    @BindView(R.id.tvhyTime)
    TextView tvhyTime;
    @BindView(R.id.tvHyNickName)
    TextView tvHyNickName;
    @BindView(R.id.tvHyName)
    TextView tvHyName;
    @BindView(R.id.tvHyPayType)
    TextView tvHyPayType;
    @BindView(R.id.tvHyDis)
    TextView tvHyDis;
    @BindView(R.id.tvHyHejiMoney)
    TextView tvHyHejiMoney;
    @BindView(R.id.tvHyMoney)
    TextView tvHyMoney;
    @BindView(R.id.tvHyUnMoney)
    TextView tvHyUnMoney;
    @BindView(R.id.ivHyAvatar)
    ImageView ivHyAvatar;

    /**
     * guige1 starts as the extra and is later overwritten by the visit-time choices in setClick,
     * so submit sends whatever was picked last.
     */
    private String sid, gid, orderid, guige1, guige2, jh_address, hy_time;
    /**
     * Message.what tag that links the Alipay worker thread to the matching case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Request code for the address screen; a RESULT_OK reply reloads defaults.
     */
    private static final int INTENT_ADDRESS = 1002;
    @BindView(R.id.tvYhq)
    TextView tvYhq;
    /**
     * Coupon amount from the coupon screen; it stays 0 until one is chosen, so submit then sends
     * the full total.
     */
    private double yhqMoney = 0;
    /**
     * Request code for the coupon screen, whose reply carries the JSON parsed in onActivityResult.
     */
    private static final int INTENT_YOUHUIQUAN = 1003;
    /**
     * Coupon id sent with the order; it stays null while no coupon is chosen.
     */
    private String coupon_id;
    private long aTime;
    @BindView(R.id.tvShopNumb)
    TextView tvShopNumb;
    @BindView(R.id.relYHQ)
    RelativeLayout relYHQ;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    /**
     * Consignee name from the default address, sent with the order; it stays null when there is no
     * address row.
     */
    private String userName;
    @BindView(R.id.tvTimeWay)
    TextView tvTimeWay;
    @BindView(R.id.relShangmenTime)
    RelativeLayout relShangmenTime;
    @BindView(R.id.tvShangmenTime)
    TextView tvShangmenTime;
    @BindView(R.id.relSelectTime)
    RelativeLayout relSelectTime;
    /**
     * Holds the last pay-password dialog that the presenter asked the view to show.
     */
    private PayPwdDialog payPwdDialog;

    //服务
    @BindView(R.id.layoutFuwu)
    ConstraintLayout layoutFuwu;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.layoutFw)
    ConstraintLayout layoutFw;
    @BindView(R.id.linearLayoutFw)
    LinearLayout linearLayoutFw;
    @BindView(R.id.ivFwAvatar)
    ImageView ivFwAvatar;
    @BindView(R.id.tvFwNickName)
    TextView tvFwNickName;
    @BindView(R.id.tvFwPayType)
    TextView tvFwPayType;
    @BindView(R.id.layoutJdOrder)
    ConstraintLayout layoutJdOrder;
    @BindView(R.id.linearLayoutJd)
    LinearLayout linearLayoutJd;
    @BindView(R.id.layoutHy)
    ConstraintLayout layoutHy;
    @BindView(R.id.linearLayoutHy)
    LinearLayout linearLayoutHy;

    @BindView(R.id.tvFwDis)
    TextView tvFwDis;
    @BindView(R.id.tvFwHejiMoney)
    TextView tvFwHejiMoney;
    @BindView(R.id.tvFwMoney)
    TextView tvFwMoney;
    @BindView(R.id.tvFwUnMoney)
    TextView tvFwUnMoney;
    @BindView(R.id.tvFwNumb)
    TextView tvFwNumb;
    @BindView(R.id.tvFwTime)
    TextView tvFwTime;
    @BindView(R.id.tvFwShopNumb)
    TextView tvFwShopNumb;
    @BindView(R.id.tvFwName)
    TextView tvFwName;
    @BindView(R.id.constraintLayout7)
    ConstraintLayout constraintLayout7;
    @BindView(R.id.constraintLayout6)
    ConstraintLayout constraintLayout6;
    @BindView(R.id.constraintLayout8)
    ConstraintLayout constraintLayout8;
    @BindView(R.id.tvhy)
    TextView tvhy;

    /**
     * The presenter gets both the context and this view, so its results come back through the
     * IVPayNow methods below.
     */
    @Override
    public void createPresenter() {
        mPresenter = new PPayNowImpl(mContext, this);
    }

    /**
     * Layout that holds all four kind-specific cards; initUi makes only the matching one visible.
     */
    @Override
    public int setContentViewId() {
        return R.layout.activity_paynow;
    }

    /**
     * Copies each extra into a field, with a fallback for a missing bundle or key. A missing
     * "type" gives 0, which matches no case in initUi, so no card is shown.
     */
    private void getIntentDetails() {
        Bundle bundle = getIntent().getExtras();
        type = bundle != null ? bundle.getInt("type", 0) : 0;
        numb = bundle != null ? bundle.getInt("numb", 1) : 1;
        body = bundle != null ? bundle.getString("body", "") : "";
        subject = bundle != null ? bundle.getString("subject", "") : "";
        total_amount = bundle != null ? bundle.getString("total_amount", "") : "";
        y_price = bundle != null ? bundle.getString("y_price", "") : "";
        sid = bundle != null ? bundle.getString("sid", "") : "";
        gid = bundle != null ? bundle.getString("gid", "") : "";
        orderid = bundle != null ? bundle.getString("orderid", "") : "";
        guige1 = bundle != null ? bundle.getString("guige1", "") : "";
        guige2 = bundle != null ? bundle.getString("guige2", "") : "";
        img = bundle != null ? bundle.getString("img", "") : "";
        jh_address = bundle != null ? bundle.getString("jh_address", "") : "";
        shopName = bundle != null ? bundle.getString("shopName", "") : "";
        desc = bundle != null ? bundle.getString("desc", "") : "";
        aTime = bundle != null ? bundle.getLong("aTime", 0L) : 0L;
        // hy_time falls back to "0", not "", and that value is what the submit check for kind 3
        // parses.
        hy_time = bundle != null ? bundle.getString("hy_time", "0") : "0";
        p_name = bundle != null ? bundle.getString("p_name", "") : "";
    }

    /**
     * The order matters: fields must be filled before initUi reads them, and the adapter must
     * exist before getDefault's callback calls setNewData on it.
     */
    @Override
    protected void initView() {
        getIntentDetails();
        tvTitle.setText("立即支付");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        initUi();
        initRecyclerView();
        setClick();
        mPresenter.getDefault();
    }

    /**
     * Shows and fills only the card for the current type and writes the bottom total. Every card
     * shows the unit price, a struck-through y_price and the count. For example, total_amount
     * "25.5" with numb 2 shows "￥51.00"; total_amount must parse as a double here.
     */
    private void initUi() {
        switch (type) {
            case 1://1:服务
                // Service orders hide rel1 and show the visit-time row that setClick wires up.
                rel1.setVisibility(View.GONE);
                relShangmenTime.setVisibility(View.VISIBLE);
                layoutFuwu.setVisibility(View.VISIBLE);
                tvFwNickName.setText(shopName);
                tvFwPayType.setText("待支付");
                GlideUtils.setBackgroudCircular(ivFwAvatar, img, 5);
                tvFwName.setText(body);
                tvFwMoney.setText("￥" + total_amount);
                tvFwUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                tvFwUnMoney.getPaint().setAntiAlias(true);
                tvFwUnMoney.setText("￥" + y_price);
                tvFwTime.setText(guige1);
                tvFwNumb.setText("共" + numb + "件商品");
                // Every layout shows unit price times numb with two decimals, so 199 and 3 display
                // as "￥597.00".
                tvFwHejiMoney.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                tvheji.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                break;
            case 2://2:商品
                layoutShangpin.setVisibility(View.VISIBLE);
                tvNickName.setText(shopName);
                tvType.setText("待支付");
                GlideUtils.setBackgroudCircular(ivAvatar, img, 5);
                tvName.setText(body);
                // Product orders fall back to p_name when the desc extra is empty.
                tvDesc.setText(TextUtils.isEmpty(desc) ? p_name : desc);
                tvMoney.setText("￥" + total_amount);
                tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                tvUnMoney.getPaint().setAntiAlias(true);
                tvUnMoney.setText("￥" + y_price);
                tvNumb.setText("共" + numb + "件商品");
                tvHejiMoney.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                tvheji.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                break;
            case 3://3:会议
                // Meeting and lodging orders hide the address block; getDefaultSucess only toggles
                // it again for types 1 and 2.
                relAddress.setVisibility(View.GONE);
                layoutHuiyi.setVisibility(View.VISIBLE);
                tvHyNickName.setText(shopName);
                tvHyPayType.setText("待支付");
                GlideUtils.setBackgroudCircular(ivHyAvatar, img, 5);
                tvHyName.setText(body);
                tvHyAddress.setText("会议地点：" + jh_address);
                tvhyTime.setText(hy_time);
                tvHyMoney.setText("￥" + total_amount);
                tvHyUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                tvHyUnMoney.getPaint().setAntiAlias(true);
                tvHyUnMoney.setText("￥" + y_price);
                tvHyNumb.setText("共" + numb + "件商品");
                tvHyHejiMoney.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                tvheji.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                break;
            case 5://5:住宿
                relAddress.setVisibility(View.GONE);
                layoutZhusu.setVisibility(View.VISIBLE);
                tvJdTitle.setText(shopName);
                tvJdPayType.setText("待支付");
                GlideUtils.setBackgroudCircular(ivJdAvatar, img, 5);
                tvJdName.setText(body);
                tvJdAddress.setText("酒店地点：" + jh_address);
                tvJdMoney.setText("￥" + total_amount);
                tvJdUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                tvJdUnMoney.getPaint().setAntiAlias(true);
                tvJdUnMoney.setText("￥" + y_price);
                tvJdRzTime.setText(guige1);
                // For lodging, numb counts days, so the total reads as price per night times
                // nights.
                tvJdNumb.setText("共" + numb + "天");
                tvJdHejiMoney.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                tvheji.setText(String.format("￥%.2f", Double.valueOf(total_amount) * numb));
                break;
            default:
                break;
        }
    }

    /**
     * Each row picks its icon by exact bank name, and any other name gets the card icon. A row is
     * checked when its id equals itemSelect.
     */
    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<DefaultBean.ResBean.BankRowBean, BaseViewHolder>(R.layout.item_recyclerview_selectpayfor) {
            @Override
            protected void convert(BaseViewHolder helper, DefaultBean.ResBean.BankRowBean item) {
                ImageView ivLogo = helper.getView(R.id.ivLogo);
                switch (item.getBank_name()) {
                    case "微信":
                        ivLogo.setBackgroundResource(R.mipmap.icon_wechat);
                        break;
                    case "支付宝":
                        ivLogo.setBackgroundResource(R.mipmap.icon_zhifubao);
                        break;
                    default:
                        ivLogo.setBackgroundResource(R.mipmap.icon_addyinhangka);
                        break;
                }
                helper.setText(R.id.tvName, item.getBank_name());
                ((RadioButton) helper.getView(R.id.rbtn)).setChecked(itemSelect == item.getId() ? true : false);
            }
        };
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView2.setAdapter(adapter);
        recyclerView2.addItemDecoration(new RecycleViewDivider(mContext, LinearLayout.HORIZONTAL, DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
        // A tap stores the row's id and name, then rebinds every row so the old choice unchecks
        // and only the tapped radio stays checked.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            itemSelect = this.adapter.getItem(position).getId();
            payType = this.adapter.getItem(position).getBank_name();
            this.adapter.notifyDataSetChanged();
        });

    }

    private void setClick() {
        // Registering here pairs with the removeListener call in onDestroy. Between the two, this
        // activity receives the payment callbacks.
        PayListenerUtils.getInstance(mContext).addListener(this);
        // tvAddCard is hidden, so its click listener only matters if the view is made visible
        // again.
        tvAddCard.setVisibility(View.GONE);
        tvAddCard.setOnClickListener(view -> {
            startActivity(SelectBankCardActivity.class, false);
        });
        tvMrAddress.setOnClickListener(view -> {
            startActivityForResult(new Intent(mContext, MyAddressManagerActivity.class).putExtra("type", "PayNowActivity"), INTENT_ADDRESS);
        });
        relAddress.setOnClickListener(view -> {
            startActivityForResult(new Intent(mContext, MyAddressManagerActivity.class).putExtra("type", "PayNowActivity"), INTENT_ADDRESS);
        });
        btnSubmit.setOnClickListener(view -> {
            // For meetings, hy_time is parsed with a format chosen from its own text. A result of
            // 0 or less from DateTimeUtil.getTime blocks payment with a toast.
            if (3 == type) {
                long previous = DateTimeUtil.getTime(hy_time, DateTimeUtil.getFormat(hy_time, 0));
                if (0 >= previous) {
                    toastShort("报名已结束");
                    return;
                }
            }
            // When total_amount is numeric, amount becomes unit price times quantity as a plain
            // double string, e.g. "25.5" and 2 give "51.0". Otherwise the raw text is passed on
            // unchanged.
            String amount = total_amount != null && AppUtils.isNumberAll(total_amount) ? String.valueOf(Double.valueOf(total_amount) * numb) : total_amount;
            // 减去优惠券金额
            String payAmount = AppUtils.isNumberAll(amount) ? String.valueOf(MyMath.sub(Double.valueOf(amount), yhqMoney)) : amount;
            // Everything goes to the presenter as strings. The values reflect the current screen
            // state: payType from the list, addressId/userName from the last address load,
            // coupon_id from the coupon screen and guige1 from the time picker.
            mPresenter.pay(payType, body, subject, payAmount,
                    userName, String.valueOf(type),
                    String.valueOf(sid), String.valueOf(orderid), String.valueOf(addressId),
                    String.valueOf(numb), String.valueOf(gid), y_price, coupon_id, guige1, guige2);
        });
        // The coupon screen gets the unit price (not price times quantity) and sid. Its reply is
        // handled under INTENT_YOUHUIQUAN in onActivityResult.
        relYHQ.setOnClickListener(view -> {
            if (AppUtils.isNumberAll(total_amount)) {
                Intent intent = new Intent(mContext, DiscountActivity.class);
                intent.putExtra("type", "PayNowActivity");
                intent.putExtra("money", Double.valueOf(total_amount));
                intent.putExtra("sid", sid);
                startActivityForResult(intent, INTENT_YOUHUIQUAN);
            } else {
                toastShort("支付金额有误");
            }
        });
        // "立即上门" sets guige1 directly and hides the time row. "预约时间" only reveals the time row, so
        // guige1 keeps its old value until a range is confirmed through relSelectTime.
        tvTimeWay.setOnClickListener(view -> {
            DialogUtils.menuDialog(tvTimeWay, mContext, R.layout.dialog_selecttime, (view1, dialog) -> {
                TextView tvLiji = dialog.findViewById(R.id.tvLiji);
                TextView tvYuyue = dialog.findViewById(R.id.tvYuyue);
                tvLiji.setOnClickListener(view2 -> {
                    tvTimeWay.setText("立即上门");
                    relSelectTime.setVisibility(View.GONE);
                    guige1 = "立即上门";
                    dialog.dismiss();
                });
                tvYuyue.setOnClickListener(view2 -> {
                    tvTimeWay.setText("预约时间");
                    relSelectTime.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                });
            });
        });
        relSelectTime.setOnClickListener(view -> {
            // Confirming needs a start time. With start "5-3 9:30" and end "5-3 11:30", guige1
            // becomes "5-3 9:30~5-3 11:30". An end never set leaves a trailing "~" in guige1. Only
            // the start is shown in tvShangmenTime.
            showTime((whichTime, endTime) -> {
                if (whichTime == null || TextUtils.isEmpty(whichTime[0])) {
                    toastShort("请选择开始时间");
                } else {
                    guige1 = whichTime[0] + "~" + endTime[0];
                    tvShangmenTime.setText(whichTime[0]);
                }
            });
        });
    }

    /**
     * The presenter supplies the listener that handles the entered password. The dialog is kept in
     * a field and shown through the fragment manager.
     */
    @Override
    public void showPayPwdDilaog(PayPwdDialog.PayForListener listener) {
        payPwdDialog = PayPwdDialog.newInstance(true).setPayforListener(listener);
        payPwdDialog.show(getSupportFragmentManager());
    }

    /**
     * The response's res string is passed as-is to PayTask.payV2 as the order info.
     */
    @Override
    public void payZFBSucess(PayBean bean) {
        ZFBPAY(bean.getRes());
    }

    /**
     * Builds a PayReq field by field from the server's prepay response and sends it through an API
     * registered with the same app id. Nothing here waits for a reply; this class otherwise learns
     * of success only through the PayResultListener callbacks.
     */
    @Override
    public void payWXSucess(WxBaseBean bean) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, bean.getRes().getAppid(), false); //第二个参数是指你应用在微信开放平台上的AppID
        iwxapi.registerApp(bean.getRes().getAppid());
        PayReq payReq = new PayReq();
        payReq.appId = bean.getRes().getAppid();//你的微信appid
        payReq.partnerId = bean.getRes().getPartnerid();//商户号
        payReq.prepayId = bean.getRes().getPrepayid();//预支付交易会话ID
        payReq.packageValue = bean.getRes().getPackageX();//扩展字段
        payReq.nonceStr = bean.getRes().getNoncestr();//随机字符串
        payReq.timeStamp = String.valueOf(bean.getRes().getTimestamp());//时间戳
        payReq.sign = bean.getRes().getSign();//签名
        iwxapi.sendReq(payReq);
    }

    /**
     * PayTask.payV2 blocks until the payment UI finishes, so it runs on a new thread. Its result
     * map is handed to mHandler so that toasts and finish run on the main thread.
     */
    private void ZFBPAY(String sign) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayNowActivity.this);
            Map<String, String> result = alipay.payV2(sign, true);
            Log.i("msp", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. Only
     * SDK_PAY_FLAG is handled. Success posts an order refresh event and closes the screen; any
     * other status shows a failure toast and keeps the screen open for another try.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastShort("支付成功");
                        EventBus.getDefault().post(new OrderRefreshBus("all"));
                        finish();
                    } else {
                        toastShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The payment list is built locally with three fixed entries, and the first one (id -2) is
     * preselected. This also runs after returning from the address screen, so choosing an address
     * resets the payment choice to that first entry.
     */
    @Override
    public void getDefaultSucess(DefaultBean bean) {
        List<DefaultBean.ResBean.BankRowBean> list = new ArrayList<>();
        DefaultBean.ResBean.BankRowBean item1 = new DefaultBean.ResBean.BankRowBean(-2, "微信");
        DefaultBean.ResBean.BankRowBean item2 = new DefaultBean.ResBean.BankRowBean(-1, "支付宝");
        DefaultBean.ResBean.BankRowBean item3 = new DefaultBean.ResBean.BankRowBean(-3, "余额");
        list.add(item1);
        list.add(item2);
        list.add(item3);
        this.itemSelect = list.get(0).getId();
        this.payType = list.get(0).getBank_name();
        adapter.setNewData(list);
        // For types 1 and 2, the address block shows when the server returned an address text, and
        // otherwise the "add address" prompt shows. Types 3 and 5 skip this, keeping the block
        // hidden by initUi.
        switch (type) {
            case 1:
            case 2:
                if (bean.getRes().getAddress_row() != null && bean.getRes().getAddress_row() != null && bean.getRes().getAddress_row().getAddress() != null) {
                    relAddress.setVisibility(View.VISIBLE);
                    tvMrAddress.setVisibility(View.GONE);
                } else {
                    tvMrAddress.setVisibility(View.VISIBLE);
                    relAddress.setVisibility(View.GONE);
                }
                break;
        }
        // Fills the address fields for any type. A missing address row leaves addressId and
        // userName as they were, so submit keeps sending the previous values.
        if (bean.getRes().getAddress_row() != null) {
            addressId = bean.getRes().getAddress_row().getId();
            tvAddress.setText("地址：" + bean.getRes().getAddress_row().getPua() + bean.getRes().getAddress_row().getAddress());
            tvTel.setText("电话：" + bean.getRes().getAddress_row().getPhone());
            tvUserName.setText(bean.getRes().getAddress_row().getConsignee());
            userName = bean.getRes().getAddress_row().getConsignee();
        }
    }

    /**
     * Lets the presenter close the screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Mirrors the Alipay success branch in mHandler: it posts the same refresh event and closes
     * the screen.
     */
    @Override
    public void onPaySuccess() {
        EventBus.getDefault().post(new OrderRefreshBus("all"));
        finish();
    }

    /**
     * Failures and cancels from the shared listener leave the screen open as it is.
     */
    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCancel() {

    }

    /**
     * Unregisters the listener added in setClick, so PayListenerUtils stops calling into this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(mContext).removeListener(this);
    }

    /**
     * Only RESULT_OK replies are handled. An address pick reloads the defaults from the presenter.
     * A coupon pick reads "money" and "vip_id" from a JSON extra. The bottom total is recomputed
     * from the full price times quantity each time, so a new coupon replaces the previous one
     * rather than stacking; e.g. total_amount "30" and numb 2 start from 60.0 before the coupon is
     * applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (INTENT_ADDRESS == requestCode) {
                mPresenter.getDefault();
            } else if (INTENT_YOUHUIQUAN == requestCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String json = bundle.getString("json", "");
                        if (!TextUtils.isEmpty(json)) {
                            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                            yhqMoney = jsonObject.get("money").getAsDouble();
                            coupon_id = jsonObject.get("vip_id").getAsString();
                            tvYhq.setText("-" + yhqMoney);
                            if (AppUtils.isNumberAll(total_amount)) {
                                double heji = MyMath.sub(Double.valueOf(total_amount) * numb, yhqMoney);
                                tvheji.setText(String.format("￥%.2f", heji));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the chosen start and end. In each array, index 0 is "month-day hour:minute" and
     * index 1 adds the year in front.
     */
    interface DialogListener {
        void select(String[] start, String[] end);
    }

    /**
     * The single-element arrays carry state between the dialog's lambdas. sType says which of
     * start/end the picker edits, and isFirst marks the first switch to end. The start is written
     * only when the picker value changes while start is selected, so confirming without moving the
     * picker passes an empty start[0] to the caller.
     */
    private void showTime(DialogListener listener) {
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom_fwtime, dialog -> {
            boolean[] isFirst = new boolean[]{true};
            MyDatePicker mpicker = dialog.findViewById(R.id.myDatePicker);
            TextView tvStart = dialog.findViewById(R.id.tvStart);
            TextView tvEnd = dialog.findViewById(R.id.tvEnd);
            TextView tvCancel = dialog.findViewById(R.id.tvCancel);
            TextView tvComfig = dialog.findViewById(R.id.tvComfig);
            String[] start = new String[]{"", ""};
            String[] end = new String[]{"", ""};
            String[] sType = new String[]{"start"};
            tvStart.setOnClickListener(v -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                sType[0] = "start";
            });
            tvEnd.setOnClickListener(v -> {
                tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                tvEnd.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                sType[0] = "end";
                // The first tap on the end label copies the picker's current value into end. This
                // way an untouched picker still yields an end time.
                if (isFirst[0]) {
                    isFirst[0] = false;
                    tvEnd.setText("结束时间：" + mpicker.getMonth() + "-" + mpicker.getDay() + " " + mpicker.getHour() + ":" + mpicker.getMinute());
                    end[0] = mpicker.getMonth() + "-" + mpicker.getDay() + " " + mpicker.getHour() + ":" + mpicker.getMinute();
                    end[1] = mpicker.getYear() + "-" + mpicker.getMonth() + "-" + mpicker.getDay() + " " + mpicker.getHour() + ":" + mpicker.getMinute();
                }
            });
            // Each picker change writes only to the side chosen by sType, both to its label and to
            // its array.
            mpicker.setMyOnValueChangedListener((year, month, day, hour, minute) -> {
                if ("start".equals(sType[0])) {
                    tvStart.setText("开始时间：" + month + "-" + day + " " + hour + ":" + minute);
                    start[0] = month + "-" + day + " " + hour + ":" + minute;
                    start[1] = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                } else if ("end".equals(sType[0])) {
                    tvEnd.setText("结束时间：" + month + "-" + day + " " + hour + ":" + minute);
                    end[0] = month + "-" + day + " " + hour + ":" + minute;
                    end[1] = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                }
                Log.e("时间", "年" + year + "月" + month + "日" + day + "时" + hour + "分" + minute);
            });
            tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // The dialog closes before the caller gets the arrays. Validation, such as the
            // empty-start check, is left to the listener.
            tvComfig.setOnClickListener(v -> {
                dialog.dismiss();
                listener.select(start, end);
            });
        });
    }
}
