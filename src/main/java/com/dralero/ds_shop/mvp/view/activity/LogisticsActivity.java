/*
 * Shows one ordered item's picture, name, description, prices and quantity from the launching
 * Intent's extras, then fetches its shipping details. init reads the extras and creates the model;
 * initView then fills the item card from those fields and starts the request, so init must run
 * first. The response decides which of two areas is visible: the courier name with its tracking
 * number, or the empty-state layout.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.LogisticsBean;
import com.dralero.ds_shop.mvp.bean.WuliuBean;
import com.dralero.ds_shop.mvp.model.MLogisticsModel;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class LogisticsActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvDis)
    TextView tvDis;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvUnMoney)
    TextView tvUnMoney;
    @BindView(R.id.tvShopNumb)
    TextView tvShopNumb;
    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.tvDd)
    TextView tvDd;
    @BindView(R.id.tvDh)
    TextView tvDh;
    @BindView(R.id.layoutWuliu)
    ConstraintLayout layoutWuliu;
    @BindView(R.id.relEmpty)
    LinearLayout relEmpty;

    private String img;
    private String name;
    private String desc;
    private String money;
    private String unmoney;
    private int numb;
    private int orderid;

    private String ordernumb;
    private MLogisticsModel mModel;
    private BaseQuickAdapter<LogisticsBean.ResBean.TracesBean, BaseViewHolder> adapter;

    @Override
    protected void init() {
        mModel = new MLogisticsModel();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras fall back to 0 or empty strings. Without any bundle, the fields keep
            // their defaults of 0 and null.
            orderid = bundle.getInt("orderid", 0);
            numb = bundle.getInt("numb", 0);
            ordernumb = bundle.getString("ordernumb", "");
            img = bundle.getString("img", "");
            name = bundle.getString("name", "");
            desc = bundle.getString("desc", "");
            money = bundle.getString("money", "");
            unmoney = bundle.getString("unmoney", "");
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("物流信息");
        toolBar.setNavigationOnClickListener(view -> finish());
        refreshUi();
        getLogisticsDetails();
    }

    private void refreshUi() {
        GlideUtils.setBackgroudCircular(ivAvatar, img, 5);
        tvName.setText(name);
        tvDesc.setText(desc);
        tvMoney.setText("￥" + money);
        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on in the
        // next line after the strike-through is set.
        tvUnMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
        tvUnMoney.getPaint().setAntiAlias(true);// 去锯齿
        // Original price after its label; for example, unmoney "29.9" gives 原价：￥29.9, drawn struck
        // through.
        tvUnMoney.setText("原价：￥" + unmoney);
        // Quantity shown as a multiplier; for example, numb 2 gives X2.
        tvShopNumb.setText("X" + numb);
    }

    private void getLogisticsDetails() {
        showLoading();
        // The order id is sent as a string, and loading is hidden on both success and failure.
        mModel.getLogisticsDetails(String.valueOf(orderid), ordernumb, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();

                // The JsonObject is turned back into text so Gson can map it onto WuliuBean.
                WuliuBean logisticsBean = new Gson().fromJson(jsonObject.toString(), WuliuBean.class);
                // The tracking area is shown first, then hidden again by either branch below that
                // finds nothing to show.
                relEmpty.setVisibility(View.GONE);
                layoutWuliu.setVisibility(View.VISIBLE);
                if (200 == logisticsBean.getCode()) {
                    // Shipping info counts as present when res exists and at least one of courier
                    // name and tracking number is non-empty. For example, a name with an empty
                    // number still shows both lines.
                    if (logisticsBean.getRes() != null && (!TextUtils.isEmpty(logisticsBean.getRes().getExpress_name())
                            || !TextUtils.isEmpty(logisticsBean.getRes().getSingle_number()))) {
                        tvDd.setText("物流公司："+logisticsBean.getRes().getExpress_name());
                        tvDh.setText("单号："+logisticsBean.getRes().getSingle_number());
                    } else {
                        toastShort(logisticsBean.getMsg());
                        relEmpty.setVisibility(View.VISIBLE);
                        layoutWuliu.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 code shows the server's message and switches to the empty state.
                    toastShort(logisticsBean.getMsg());
                    relEmpty.setVisibility(View.VISIBLE);
                    layoutWuliu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                // A failed request shows the empty state without any message.
                relEmpty.setVisibility(View.VISIBLE);
                layoutWuliu.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics;
    }
}
