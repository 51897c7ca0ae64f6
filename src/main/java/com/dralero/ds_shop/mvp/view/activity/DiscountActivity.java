/*
 * Shows a list of coupons that the presenter returns as JSON, in a mode chosen by the "type"
 * intent extra. initView reads the extras, builds the adapter and calls autoRefresh, which leads
 * to onRefresh; onRefresh picks one of three presenter calls for the mode. Results arrive through
 * getUHQSucess or isEmpty, and hideLoading stops the refresh header. On each row, the tvRight
 * button either returns the coupon JSON as the activity result (chat and payment modes) or opens
 * the merchant's shop. The fields type, money and sid are set once in initView and read by both
 * the adapter and onRefresh.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CDiscount;
import com.dralero.ds_shop.mvp.presenter.PDiscountImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class DiscountActivity extends BaseActivity<PDiscountImpl> implements CDiscount.IVDiscount, OnRefreshListener {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * When the extra is absent this stays null, and every mode check then falls to its default
     * branch: getUHQ on refresh, "title" as the row label, and opening the merchant shop on tap.
     */
    private String type;//MainThreeFragment\MainFourFragment\couponPlugin:优惠券列表    PayForListActivity\PayNowActivity:购物时选择优惠券
    /**
     * This is read only in the two payment modes, with a default of -1 when the extra is missing;
     * in other modes it stays 0.0. A row is usable when its ksy_money is at most this value: with
     * money 50, ksy_money "30" is usable and "80" is not.
     */
    private double money;//优惠券使用条件
    /**
     * This is set only in the payment modes and is null otherwise; it is used only by getShopUHQ.
     */
    private String sid;//商家id

    @Override
    public void createPresenter() {
        mPresenter = new PDiscountImpl(mContext, this);
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        // Only the payment modes carry a spending amount and a merchant, so the other modes keep
        // the field defaults.
        if (PayNowActivity.class.getSimpleName().equals(type) || PayForListActivity.class.getSimpleName().equals(type)) {
            money = getIntent().getDoubleExtra("money", -1);
            sid = getIntent().getStringExtra("sid");
        }
        tvTitle.setText("优惠券");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        initRecyclerView();

        // Load-more is off because each refresh replaces the whole list through setNewData rather
        // than appending a page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // Triggers onRefresh through the listener, so the first load follows the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    /**
     * Items stay as raw JsonElements; convert draws only JSON objects, and any other element
     * leaves just an emptied tvRight.
     */
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(R.layout.item_recyclerview_discount) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement element) {
                // Row views are recycled, so tvRight is cleared before any branch runs; otherwise
                // a non-object element would show the text of an earlier row.
                helper.setText(R.id.tvRight, "");
                if (element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    // The label key depends on the mode: "name" for MainFourFragment and the
                    // payment modes, "title" for everything else.
                    if ("MainFourFragment".equals(type) ||
                            PayNowActivity.class.getSimpleName().equals(type) || PayForListActivity.class.getSimpleName().equals(type)) {
                        helper.setText(R.id.tvLimit, jsonObject.get("name").getAsString());
                    } else {
                        helper.setText(R.id.tvLimit, jsonObject.get("title").getAsString());
                    }
                    // end_time is in seconds and is scaled to milliseconds so it can be compared
                    // with System.currentTimeMillis(); for example, 86400 becomes 86400000.
                    long yxq = jsonObject.get("end_time").getAsLong() * 1000;//优惠券时间
                    helper.setText(R.id.tvYxq, DateTimeUtil.formatDateTime(yxq));
                    helper.setText(R.id.tvMoney, jsonObject.get("money").getAsString());

                    TextView textView = helper.getView(R.id.tvRight);
                    helper.getView(R.id.tvNumb).setVisibility(View.VISIBLE);
                    // The listener is attached before the setClickable calls below because
                    // setOnClickListener makes the view clickable again; in the reverse order,
                    // rows marked as not usable would still respond to taps.
                    textView.setOnClickListener(v -> {
                        // The three return branches each put the coupon JSON under "json", set
                        // RESULT_OK and finish, so the screen that started this one receives the
                        // chosen coupon.
                        if ("couponPlugin".equals(type)) {//聊天页面  点击赠送
                            Intent intent = new Intent(mContext, ConversationActivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("json", element.getAsJsonObject().toString());
                            intent.putExtras(bun);
                            setResult(Activity.RESULT_OK, intent);
                            DiscountActivity.this.finish();
                        } else if (PayNowActivity.class.getSimpleName().equals(type)) {//支付页面  点击去使用
                            Intent intent = new Intent(mContext, PayNowActivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("json", element.getAsJsonObject().toString());
                            intent.putExtras(bun);
                            setResult(Activity.RESULT_OK, intent);
                            DiscountActivity.this.finish();
                        } else if (PayForListActivity.class.getSimpleName().equals(type)) {//购物车页面  点击去使用
                            Intent intent = new Intent(mContext, PayForListActivity.class);
                            Bundle bun = new Bundle();
                            bun.putString("json", element.getAsJsonObject().toString());
                            intent.putExtras(bun);
                            setResult(Activity.RESULT_OK, intent);
                            DiscountActivity.this.finish();
                        } else {//其他  去使用
                            // In the default mode, tapping an expired coupon does nothing. An
                            // unexpired coupon opens the shop using the sid and uid from the JSON,
                            // with empty avatar, name and description.
                            if (System.currentTimeMillis() < yxq) {
                                Intent intent = new Intent(mContext, MerchantShopActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("sj_id", JsonUtils.getInt(element.getAsJsonObject(), "sid"));
                                bundle.putInt("sj_uid", JsonUtils.getInt(element.getAsJsonObject(), "uid"));
                                bundle.putString("avatar", "");
                                bundle.putString("goodsName", "");
                                bundle.putString("goodsDesc", "");
                                bundle.putString("goodsPhone", JsonUtils.getString(element.getAsJsonObject(), "s_phone"));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    // Payment modes check two conditions: expiry first, then whether the order
                    // amount reaches the coupon's threshold.
                    if (PayNowActivity.class.getSimpleName().equals(type) || PayForListActivity.class.getSimpleName().equals(type)) {
                        helper.setText(R.id.tvNumb, "X" + jsonObject.get("num").getAsString());
                        String useMoney = jsonObject.get("ksy_money").getAsString();
                        // A ksy_money value that is not numeric counts as 0, so it passes the
                        // threshold whenever money is at least 0.
                        double ms = AppUtils.isNumberAll(useMoney) ? Double.valueOf(useMoney) : 0;
                        // An expired coupon shows "过期" whatever its threshold is, because expiry
                        // is checked before ms is compared.
                        if (System.currentTimeMillis() < yxq) {//没有过期
                            if (ms <= money) {
                                textView.setClickable(true);
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                                textView.setText("立即\n使用");
                            } else {
                                textView.setClickable(false);
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayF2));
                                textView.setText("条件\n不足");
                            }
                        } else {
                            textView.setClickable(false);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayF2));
                            textView.setText("过期");
                        }
                    } else {
                        // num may be absent or JSON null in these lists, so tvNumb is cleared and
                        // only given a count when it is present.
                        JsonElement num = jsonObject.get("num");
                        helper.setText(R.id.tvNumb, "");
                        if (num != null && !num.isJsonNull()) {
                            helper.setText(R.id.tvNumb, "X" + num.getAsString());
                        }
                        // Outside the payment modes, only expiry decides whether the button is
                        // active.
                        if (System.currentTimeMillis() < yxq) {//没有过期
                            textView.setClickable(true);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorText33));
                            textView.setText("立即\n使用");
                        } else {
                            textView.setClickable(false);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrayF2));
                            textView.setText("过期");
                        }
                    }
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The decoration is added once here; initRecyclerView runs only from initView.
        recyclerView.addItemDecoration(new MyItemDecoration(1));
    }

    /**
     * Chat and MainThreeFragment load through getSJUHQ. The payment modes send sid together with
     * money as a string (50.0 becomes "50.0") to getShopUHQ. Every other mode uses getUHQ.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if ("couponPlugin".equals(type) || "MainThreeFragment".equals(type)) {//聊天页面点击优惠券     || MainThreeFragment
            mPresenter.getSJUHQ();
        } else if (PayForListActivity.class.getSimpleName().equals(type) || PayNowActivity.class.getSimpleName().equals(type)) {
            mPresenter.getShopUHQ(sid, String.valueOf(money));
        } else {
            mPresenter.getUHQ();
        }
    }

    /**
     * Handles four shapes of reply: JSON null clears the list and shows the empty view; an object
     * or primitive shows a format toast and clears the list; a non-empty array replaces the data;
     * an empty array shows the empty view.
     */
    @Override
    public void getUHQSucess(JsonElement element) {
        if (element.isJsonNull()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            linouEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (PayNowActivity.class.getSimpleName().equals(type)) {
                tvEmpty.setText("没有符合条件的优惠券");
            } else {
                tvEmpty.setText("暂无数据");
            }
        } else if (element.isJsonObject() || element.isJsonPrimitive()) {
            toastShort("数据格式错误");
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            linouEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (element.isJsonArray()) {
            JsonArray jsonArray = element.getAsJsonArray();
            if (jsonArray.size() > 0) {
                // JsonArray is not a java.util.List, so its elements are copied into a new list
                // for setNewData.
                List<JsonElement> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    list.add(jsonArray.get(i));
                }
                adapter.setNewData(list);
                linouEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                if (PayNowActivity.class.getSimpleName().equals(type)) {
                    tvEmpty.setText("没有符合条件的优惠券");
                } else {
                    tvEmpty.setText("暂无数据");
                }
                linouEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void isEmpty() {
        // Uses the same text rule as getUHQSucess. The literal "PayNowActivity" matches that
        // class's simple name, so PayForListActivity gets "暂无数据".
        tvEmpty.setText("PayNowActivity".equals(type) ? "没有符合条件的优惠券" : "暂无数据");
        linouEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Stops the base loading indicator and also ends the pull-to-refresh animation; without
        // finishRefresh the header would keep spinning after each load.
        super.hideLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_discount;
    }
}
