/*
 * Lists the current user's withdrawal records in a pull-to-refresh RecyclerView. initView sets up
 * the adapter and starts a refresh. onRefresh resets page to 1, and that response replaces the
 * list, while a later page's response is appended. Load-more is disabled in initView, so refresh
 * drives the requests unless it is turned on again. Both request callbacks end in hideLoading,
 * overridden here to stop the refresh and load-more indicators.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

/**
 * 方法功能说明：提现记录
 */
public class SeoTixianJiluActivity extends BasicActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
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
     * Rows are kept as raw JsonObject records and bound in initAdapter.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;
    /**
     * Number of the most recently requested page; set to 1 by each refresh.
     */
    private int page;

    @Override
    protected int getLayout() {
        return R.layout.activity_seo_tixian_jilu;
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现记录");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
        initAdapter();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // The listener is set first so that this automatic refresh reaches onRefresh and loads
        // page 1 when the screen opens.
        refreshLayout.autoRefresh();

    }

    /**
     * 方法功能说明： 初始化adapter
     */
    private void initAdapter() {
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_bill,
                new LinearLayoutManager(mContext), (helper, jsonObject) -> {
                    // Each row shows the nickname, create_time and money fields, while the method
                    // line is fixed text and not read from the record.
                    helper.setText(R.id.tvTitle, "提现人：" + JsonUtils.getString(jsonObject, "nickname"));
                    TextView tvOrder = helper.getView(R.id.tvOrder);
                    tvOrder.setVisibility(View.VISIBLE);
                    tvOrder.setText("提现方式：余额");
                    helper.setText(R.id.tvTime, JsonUtils.getString(jsonObject, "create_time"));
                    TextView tvMoney = helper.getView(R.id.tvMoney);
                    tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    tvMoney.setText(JsonUtils.getString(jsonObject, "money"));
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request and rolled back if it fails, so a failed page is
        // requested again.
        txCommissionList(++page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page=1;
        txCommissionList(page);
    }

    /**
     * The parameter page shadows the field, so the field is reached through
     * SeoTixianJiluActivity.this.page.
     */
    private void txCommissionList(int page) {
        MAppModel.txCommissionList(Userinfo.getInstence().getUserId(), page, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                hideLoading();
                if(200==JsonUtils.getInt(jsonObject, "code")){
                    // Rows come from res.data. Page 1 replaces the adapter data, clearing old rows
                    // on refresh; any later page is appended.
                    JsonObject jsonObject1 = JsonUtils.getJsonObject(jsonObject, "res");
                    if(page==1){
                        adapter.setNewData(JsonUtils.getArrayList(jsonObject1,"data"));
                    }else{
                        adapter.addData(JsonUtils.getArrayList(jsonObject1,"data"));
                    }
                } else if (page > 1 && SeoTixianJiluActivity.this.page == page) {
                    SeoTixianJiluActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFail(String error) {
                if (page > 1 && SeoTixianJiluActivity.this.page == page) SeoTixianJiluActivity.this.page = page - 1;
                hideLoading();
            }
        });
    }
    /**
     * This screen shows progress only through the refresh layout, so both finish calls run
     * whichever action started the request.
     */
    @Override
    protected synchronized void hideLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
