/*
 * Shows the current user's commission records in a pull-to-refresh list, paged through a shared
 * page field. initView sets the title, builds the adapter and starts an automatic refresh.
 * onRefresh loads page 1 and onLoadMore the next page, both through commissionDetail. Its callback
 * replaces the rows for page 1 and appends them otherwise. When a later page fails, it steps the
 * page field back.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

import java.util.List;

/**
 * <p>
 * 佣金明细
 */
public class SeoYongJinListActivity extends BasicActivity implements OnRefreshLoadMoreListener {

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

    @Override
    protected int getLayout() {
        return R.layout.activity_seo_yong_jin_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("佣金明细");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
        initAdapter();
        // Auto load-more is off, so each next page needs an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    /*
     * 初始化佣金适配器
     * */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;

    private void initAdapter() {
        // Each row shows the title, create_time and money fields, with money prefixed by a plus
        // sign, e.g. a money of 5.00 shows as +5.00.
        mAdapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_seoyongjinlist, new LinearLayoutManager(mContext), (holder, object) -> {
            holder.setText(R.id.tvTitle, JsonUtils.getString(object, "title"));
            holder.setText(R.id.tvTime, JsonUtils.getString(object, "create_time"));
            holder.setText(R.id.tvMoney, "+" + JsonUtils.getString(object, "money"));
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page here makes the next pull-up request page 2.
        page = 1;
        commissionDetail(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the call and restored on failure, so a failed page is
        // requested again.
        commissionDetail(++page);
    }

    /**
     * Page most recently requested: set to 1 on refresh, raised before each load-more, and lowered
     * again when that load-more fails.
     */
    private int page;

    /**
     * The parameter shadows the field. The callback compares the two to decide whether a rollback
     * still applies.
     */
    private void commissionDetail(int page) {
        /*佣金明细*/
        MAppModel.commissionDetail(Userinfo.getInstence().getUserId(), page, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (200 == JsonUtils.getInt(jsonObject, "code")) {
                    JsonObject res = JsonUtils.getJsonObject(jsonObject, "res");
                    List<JsonObject> jsons = JsonUtils.getArrayList(res, "data");
                    if (page == 1) {
                        mAdapter.setNewData(jsons);
                    } else {
                        mAdapter.addData(jsons);
                    }

                } else {
                    // The rollback runs only for a later page, and only while the field still
                    // holds that page, so a refresh that reset page to 1 meanwhile is kept. E.g.
                    // page 3 failing while page is still 3 sets it to 2, and the next pull-up asks
                    // for 3 again.
                    if (page > 1 && SeoYongJinListActivity.this.page == page) SeoYongJinListActivity.this.page = page - 1;
                    toastShort(JsonUtils.getString(jsonObject, "msg"));
                }
            }

            @Override
            public void onFail(String error) {
                // Same rollback for a failed request, done before the indicators end.
                if (page > 1 && SeoYongJinListActivity.this.page == page) SeoYongJinListActivity.this.page = page - 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
