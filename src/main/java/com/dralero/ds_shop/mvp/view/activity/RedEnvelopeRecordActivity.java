/*
 * Shows red envelope records for the current user in one of two modes, chosen by whether the
 * launching intent carries extras. With no extras it shows a fixed title, hides tvSeek and loads
 * through MAppModel.redSendList; rows show remark, time, total and a remaining/total count. With
 * extras it takes the title and seek text from the bundle and loads through redReceiveList; rows
 * show username, time and amount. initView sets up the header, builds the adapter and calls
 * autoRefresh, whose onRefresh callback issues the request. hideLoading is overridden so both
 * success and failure also end the pull-to-refresh animation.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.UniversalItemDecoration;
import com.dralero.ds_shop.widget.util.DensityUtil;

/**
 * 红包记录
 */
public class RedEnvelopeRecordActivity extends BasicActivity implements OnRefreshListener {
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
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvYuan)
    TextView tvYuan;
    @BindView(R.id.layoutMoney)
    ConstraintLayout layoutMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The backing list holds the raw JSON elements from res. The row lambda in initRecyclerView
     * reads them differently in each mode.
     */
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;
    /**
     * title and seek are filled only when extras exist; otherwise they stay null.
     */
    private String title;
    private String seek;
    /**
     * Shown instead of recyclerView when the server answers with code 201; see showEmpty.
     */
    @BindView(R.id.linoutEmpty)
    LinearLayout linoutEmpty;

    @Override
    protected int getLayout() {
        return R.layout.activity_red_envelope_record;
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        // The presence of extras is the mode switch throughout. The header here, the row binder
        // and getRedEnvelopeRecord each re-check getIntent().getExtras().
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title", "");
            seek = bundle.getString("seek", "");
            tvTitle.setText(title);
            tvSeek.setVisibility(View.VISIBLE);
            tvSeek.setTextColor(Color.WHITE);
            tvSeek.setText(seek);
            // No bundle is passed here, so the screen this opens is expected to run in the
            // no-extras mode.
            tvSeek.setOnClickListener(v -> startActivity(RedEnvelopeRecordActivity.class, false));
        } else {
            tvTitle.setText("发出的红包");
            tvSeek.setVisibility(View.GONE);
        }
        // Avatar and nickname come from the Userinfo singleton, not from the server response.
        GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
        tvNickName.setText(Userinfo.getInstence().getUserNickName());

        initRecyclerView();
        // The whole list is replaced on each response, so only pull-to-refresh is used and
        // load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh triggers onRefresh, which makes the first request; there is no separate
        // initial load.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = AdapterInit.initRecyclerAdapter(recyclerView, R.layout.item_recyclerview_redenveloperecord
                , new LinearLayoutManager(mContext)
                , new UniversalItemDecoration() {
                    @Override
                    public Decoration getItemOffsets(int position) {
                        // Every position gets the same decoration: a 1 dp top offset, converted to
                        // pixels by dip2px and filled with colorGrayeb, which draws a thin line
                        // between rows.
                        ColorDecoration decoration = new ColorDecoration(R.color.colorGrayF2);
                        decoration.top = DensityUtil.dip2px(MyApplication.getAppContext(), 1);
                        decoration.decorationColor = ContextCompat.getColor(mContext,R.color.colorGrayeb);
                        return decoration;
                    }
                }
                , (viewHolder, jsonElement) -> {
                    // No-extras rows. atime is in seconds and is multiplied by 1000 for the
                    // formatter, e.g. 1600 becomes 1600000. A missing or JSON-null atime shows a
                    // blank time. tvNumb shows sy_num/num, e.g. "3/5".
                    if (getIntent().getExtras() == null) {
                        JsonObject object = jsonElement.getAsJsonObject();
                        // Each row is expected to carry beizhu, total, sy_num and num.
                        viewHolder.setText(R.id.tvNickName, object.get("beizhu").getAsString());
                        JsonElement time = object.get("atime");
                        if (time != null && !time.isJsonNull()) {
                            viewHolder.setText(R.id.tvTime, DateTimeUtil.formatDateTime(time.getAsLong() * 1000));
                        } else {
                            viewHolder.setText(R.id.tvTime, "");
                        }
                        viewHolder.setText(R.id.tvMoney, object.get("total").getAsString() + "元");
                        viewHolder.setText(R.id.tvNumb, object.get("sy_num").getAsString() + "/" + object.get("num").getAsString());
                    } else {
                        // With-extras rows are expected to carry username, atime (in seconds) and
                        // money.
                        JsonObject object = jsonElement.getAsJsonObject();
                        viewHolder.setText(R.id.tvNickName, object.get("username").getAsString());
                        viewHolder.setText(R.id.tvTime, DateTimeUtil.formatDateTime(object.get("atime").getAsLong() * 1000));
                        viewHolder.setText(R.id.tvMoney, object.get("money").getAsString() + "元");
                    }
                });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getRedEnvelopeRecord();
    }

    /**
     * Picks the endpoint by mode. Both callbacks treat the reply the same way: 200 means success,
     * with the list under res and an optional count_money total. 201 means an empty result, shown
     * with the empty view and a toast. Any other code only toasts msg.
     */
    private void getRedEnvelopeRecord() {
        showLoading();
        if (getIntent().getExtras() == null) {//发出的红包
            MAppModel.redSendList(Userinfo.getInstence().getUserId(), "1", new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // hideLoading runs first, so the spinner and the refresh header stop whatever
                    // code comes back.
                    hideLoading();

                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    if (200 == code) {
                        showEmpty(false);
                        JsonElement res = jsonObject.get("res");
                        // Only a real JSON array replaces the rows; any other res leaves the
                        // previous rows in place.
                        if (!res.isJsonNull() && res.isJsonArray()) {
                            JsonArray result = res.getAsJsonArray();
                            // The adapter's own data list is cleared and refilled in place, and
                            // notifyDataSetChanged then redraws every row.
                            adapter.getData().clear();
                            for (JsonElement element : result) {
                                adapter.getData().add(element);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // tvAllMoney is reset to empty when count_money is absent, null or not a
                        // primitive. tvYuan gets its unit text only when a value exists; otherwise
                        // it keeps whatever it already shows.
                        String all = "";
                        JsonElement count_money = jsonObject.get("count_money");
                        if (count_money != null && !count_money.isJsonNull() && count_money.isJsonPrimitive()) {
                            all = count_money.getAsString();
                            tvYuan.setText("元");
                        }
                        tvAllMoney.setText(all);
                    }else if (201 == code){
                        // Code 201 hides the list and shows linoutEmpty. Earlier adapter data is
                        // only hidden, not cleared.
                        showEmpty(true);
                        toastShort(msg);
                    } else {
                        toastShort(msg);
                    }

                }

                @Override
                public void onFail(String error) {
                    // On failure the list and the empty state are left as they were.
                    toastShort(error);
                    hideLoading();
                }
            });
        } else {//收到的红包
            // Same response handling as the branch above; only the endpoint and its arguments
            // differ.
            MAppModel.redReceiveList(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    hideLoading();
                    int code = jsonObject.get("code").getAsInt();
                    String msg = jsonObject.get("msg").getAsString();
                    if (200 == code) {
                        showEmpty(false);
                        JsonElement res = jsonObject.get("res");
                        if (!res.isJsonNull() && res.isJsonArray()) {
                            JsonArray result = res.getAsJsonArray();
                            adapter.getData().clear();
                            for (JsonElement element : result) {
                                adapter.getData().add(element);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        String all = "";
                        JsonElement count_money = jsonObject.get("count_money");
                        if (count_money != null && !count_money.isJsonNull() && count_money.isJsonPrimitive()) {
                            all = count_money.getAsString();
                            tvYuan.setText("元");
                        }
                        tvAllMoney.setText(all);
                    }
                    else if (201 == code){
                        showEmpty(true);
                        toastShort(msg);
                    }else {
                        toastShort(msg);
                    }

                }

                @Override
                public void onFail(String error) {
                    toastShort(error);
                    hideLoading();
                }
            });
        }
    }


    /**
     * After this call exactly one of linoutEmpty and recyclerView is visible.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {
            linoutEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            linoutEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because both onSuccess and onFail call hideLoading, this override also stops the refresh
     * header started by autoRefresh on every outcome.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
    }
}
