/*
 * Lists shelf rows loaded by the presenter, labels each by its review status, and opens a classify
 * screen only for rows that are neither under review nor rejected. Each resume calls autoRefresh,
 * which triggers onRefresh and asks the presenter for the list. The presenter answers through
 * sucess, which replaces the adapter data, and through hideLoading, which stops the refresh
 * spinner. A footer row opens AddShelfActivity for a result, and an OK result under INTENT_FLAG
 * starts another refresh.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.bean.HuojiaListBean;
import com.dralero.ds_shop.mvp.contract.CShelfManager;
import com.dralero.ds_shop.mvp.presenter.PShelfManagerImpl;
import com.dralero.ds_shop.widget.recyclerviewhelper.RecycleViewDivider;

/**
 * 货架管理
 */

public class ShelfManagerActivity extends BaseActivity<PShelfManagerImpl> implements CShelfManager.IVShelfManager, OnRefreshListener {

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
     * Holds the shelf rows; each sucess call swaps in the whole new list.
     */
    private BaseQuickAdapter<HuojiaListBean.ResBean, BaseViewHolder> adapter;
    private HjAllListBean.ResBean bean;

    @Override
    public void createPresenter() {
        // The presenter receives this activity as its view, so results come back through sucess
        // and hideLoading.
        mPresenter = new PShelfManagerImpl(mContext, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("货架管理");
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        initRecyclerView();
        // Only pull-to-refresh is active; the list is never extended by paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made on screens opened from here.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<HuojiaListBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_shelf) {
            @Override
            protected void convert(BaseViewHolder helper, HuojiaListBean.ResBean item) {
                helper.setText(R.id.tv, item.getClass_name());
                // Status 0 shows the under-review label and status 2 the rejected label. Any other
                // value clears the label, which matters because recycled rows would otherwise keep
                // text from an earlier item.
                if (item.getStatus() == 0) {
                    helper.setText(R.id.tvSh, "审核中");
                } else if (item.getStatus() == 2){
                    helper.setText(R.id.tvSh, "货架被拒,不能使用!");
                }else {
                    helper.setText(R.id.tvSh, "");
                }
            }
        };
        adapter.addFooterView(getFooterView());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, R.color.colorGrayF2));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows with status 0 or 2 only show a toast and return; every other status opens
            // GoodsShelfClassifyActivity.
            if (this.adapter.getItem(position).getStatus() == 0) {
                toastShort("货架审核中...");
                return;
            }else if (this.adapter.getItem(position).getStatus() == 2){
                toastShort("货架被拒,不能使用!");
                return;
            }
            // The "status" extra carries the row's is_type value, not its review status; class_id
            // and type are copied straight from the row.
            startActivity(new Intent(mContext, GoodsShelfClassifyActivity.class)
                    .putExtra("status", this.adapter.getItem(position).getIs_type())
                    .putExtra("class_id", this.adapter.getItem(position).getClass_id()).putExtra("type", this.adapter.getItem(position).getType()));
        });
    }

    /**
     * The same request code is used by the footer's startActivityForResult and checked in
     * onActivityResult, so both must keep the same value for the list to reload after a shelf is
     * added.
     */
    private int INTENT_FLAG = 1001;

    private View getFooterView() {
        // Reuses the row layout so the footer looks like a shelf row; only its text view is
        // filled, recoloured and made clickable.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_shelf, null);
        TextView tvCreate = view.findViewById(R.id.tv);
        tvCreate.setText("新增货架");
        tvCreate.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tvCreate.setOnClickListener(v -> {
            startActivityForResult(new Intent(mContext, AddShelfActivity.class), INTENT_FLAG);
        });
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled add or a result for another request does not
        // reload the list.
        if (RESULT_OK == resultCode && INTENT_FLAG == requestCode) {
            //刷新列表
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_shelfmanager;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getHjList();
    }

    @Override
    public void sucess(HuojiaListBean bean) {
        // setNewData replaces every row rather than appending to the current list.
        adapter.setNewData(bean.getRes());
    }

    @Override
    public void hideLoading() {
        // Called by the presenter to stop the spinner started by autoRefresh or by a pull.
        refreshLayout.finishRefresh();
    }

}
