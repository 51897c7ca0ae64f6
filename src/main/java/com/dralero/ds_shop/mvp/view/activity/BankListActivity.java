/*
 * Shows bank names from the presenter as a single-column list and returns the tapped bank to the
 * screen that opened it. Each onResume calls autoRefresh, which triggers onRefresh and so
 * mPresenter.getList. The presenter answers through getListSucess, which replaces the list, and
 * hideLoading, which ends the refresh animation. Tapping a row puts that row's ResBean under
 * "bean" in the result with RESULT_OK and finishes, so the caller must start this screen for a
 * result.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.BankListBean;
import com.dralero.ds_shop.mvp.contract.CBankList;
import com.dralero.ds_shop.mvp.presenter.PBankListImpl;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;
import com.dralero.ds_shop.widget.util.DensityUtil;

public class BankListActivity extends BaseActivity<PBankListImpl> implements CBankList.IVBankList, OnRefreshListener {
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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the current bank rows; the item click handler reads the tapped bean from here by
     * position.
     */
    private BaseQuickAdapter<BankListBean.ResBean, BaseViewHolder> adapter;

    @Override
    public int setContentViewId() {
        return R.layout.activity_banklist;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PBankListImpl(mContext, this);
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("选择开户行");
        initRecyclerView();
        // Loading more is turned off because getListSucess replaces the whole list in one call and
        // there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume reloads the list every time the screen comes back to the front,
        // not only on first open.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // The shared text-only row layout is restyled here: white background, left aligned, 16sp
        // text, with 15dp side padding and 10dp top and bottom padding, converted through
        // DensityUtil.dip2px.
        adapter = new BaseQuickAdapter<BankListBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_onlytext) {
            @Override
            protected void convert(BaseViewHolder helper, BankListBean.ResBean item) {
                TextView tv = helper.getView(R.id.tv);
                tv.setBackgroundResource(R.color.colorWhite);
                tv.setText(item.getBank_name());
                tv.setPadding(DensityUtil.dip2px(mContext, 15),
                        DensityUtil.dip2px(mContext, 10),
                        DensityUtil.dip2px(mContext, 15),
                        DensityUtil.dip2px(mContext, 10));
                tv.setGravity(Gravity.LEFT);
                tv.setTextSize(16f);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Adds a 1dp divider in colorGrayF2 between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mContext, 1), R.color.colorGrayF2));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // This Intent is used only as result data for setResult, so AddBankCardActivity is
            // never started from here.
            Intent intent = new Intent(mContext, AddBankCardActivity.class);
            Bundle bundle = new Bundle();
            // this.adapter refers to the field, because the lambda's first parameter, also named
            // adapter, hides it.
            bundle.putSerializable("bean",this.adapter.getItem(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    public void getListSucess(BankListBean bean) {
        // setNewData replaces the previous rows, so each refresh shows only the latest response.
        adapter.setNewData(bean.getRes());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getList();
    }

    /**
     * Overridden so the presenter's end-of-request call stops the pull-to-refresh spinner.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }
}
