/*
 * Shows the user's saved addresses in a pull-to-refresh list and keeps it in step with the
 * presenter, reloading every time the screen resumes. The presenter's callbacks (sucess, fails,
 * editSucess, deleteSucess) replace the adapter's data and switch between the list and the empty
 * layout, while finishRefresh stops the refresh indicator. Each row can be made the default (moren
 * == 1), deleted after a confirmation dialog, or opened in AddAddressActivity for editing. When
 * started with a "type" extra, leaving the screen requires a default address in the current list;
 * otherwise a dialog asks before closing.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.dralero.ds_shop.mvp.bean.AddressListBean;
import com.dralero.ds_shop.mvp.contract.CMyAddressManager;
import com.dralero.ds_shop.mvp.presenter.PMyAddressManagerImpl;
import com.dralero.ds_shop.utils.dialog.DialogUtils;

public class MyAddressManagerActivity extends BaseActivity<PMyAddressManagerImpl> implements CMyAddressManager.IVMyAddressManager, OnRefreshListener {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layoutEmpty)
    ConstraintLayout layoutEmpty;
    /**
     * Holds the address list currently on screen; hasDefault reads it, and every presenter
     * callback replaces it wholesale through setNewData.
     */
    private BaseQuickAdapter<AddressListBean.ResBean, BaseViewHolder> adapter;
    /**
     * Set from the "type" extra; null means the screen was opened without a caller name, and
     * onBackPressed then simply finishes.
     */
    private String type;

    @Override
    public void createPresenter() {
        mPresenter = new PMyAddressManagerImpl(mContext, this);
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        tvTitle.setText("地址管理");
        tvSeek.setText("添加");
        tvSeek.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        initRecyclerView();
        setClick();
        // Only pull-down refresh is active, and each refresh replaces the whole list.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<AddressListBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_address) {
            @Override
            protected void convert(BaseViewHolder helper, AddressListBean.ResBean bean) {
                helper.setText(R.id.tvName, bean.getConsignee());
                helper.setText(R.id.tvTel, bean.getPhone());
                // pua is joined directly in front of the street address, with no separator.
                helper.setText(R.id.tvAddress, bean.getPua() + bean.getAddress());
                CheckBox view = helper.getView(R.id.checkBox);
                // The checked state is set on every bind because row views are recycled, so a
                // reused checkbox would otherwise keep the previous row's state.
                if (bean.getMoren() == 1) {
                    view.setChecked(true);
                } else {
                    view.setChecked(false);
                }
                // Tapping the current default re-checks it, so the default cannot be cleared from
                // here. Tapping any other row clears moren on every local row and then asks the
                // presenter to make this id the default; until new data arrives, hasDefault
                // returns false.
                view.setOnClickListener(v -> {
                    if (bean.getMoren() == 1) {
                        view.setChecked(true);
                    } else {
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).setMoren(0);
                        }
                        mPresenter.editAddress(bean.getId());
                    }
                });
                // The delete request is sent only from the confirm button, after the dialog is
                // dismissed; cancel just closes the dialog.
                helper.getView(R.id.tvDelete).setOnClickListener(v ->
                        DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, (holder, dialog) -> {
                            holder.getView(R.id.btnCancel).setOnClickListener(v1 -> dialog.dismiss());
                            holder.getView(R.id.btnComfig).setOnClickListener(v1 -> {
                                dialog.dismiss();
                                mPresenter.deleteAddress(bean.getId());
                            });
                        })
                );
                helper.getView(R.id.tvAlter).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The row's bean is passed under "bean", so AddAddressActivity receives the
                    // existing address to edit.
                    bundle.putSerializable("bean", bean);
                    startActivity(AddAddressActivity.class, bundle, false);
                });

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void setClick() {
        // tvSeek and btnAdd both open AddAddressActivity with no bundle, that is, for a new
        // address.
        tvSeek.setOnClickListener(v -> startActivity(AddAddressActivity.class, false));
        btnAdd.setOnClickListener(v -> startActivity(AddAddressActivity.class, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume makes an address added or edited in AddAddressActivity show up on
        // return.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getAddress();
    }

    @Override
    public void sucess(AddressListBean bean) {
        recyclerView.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        adapter.setNewData(bean.getRes());
    }

    @Override
    public void fails() {
        // The adapter's data is left as it was; only the visibility changes.
        recyclerView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void editSucess(AddressListBean bean) {
        // Only the data is swapped; the list and empty-layout visibility stay as they were.
        adapter.setNewData(bean.getRes());
    }

    @Override
    public void deleteSucess(AddressListBean bean) {
        // When the last address is deleted, the adapter is emptied and the views switch to the
        // empty layout.
        if (bean.getRes().size() > 0) {
            adapter.setNewData(bean.getRes());
        } else {
            adapter.setNewData(bean.getRes());
            recyclerView.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void finishRefresh() {
        // Stops the indicator started by autoRefresh or a manual pull.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onBackPressed() {
        // With a type set and no default: the dialog's confirm button finishes without setting a
        // result, cancel keeps the screen open, and the return skips the finish below. Example:
        // type "PayNowActivity" and a list with one address whose moren is 1 set RESULT_OK, then
        // finish.
        if (type != null) {
            if (!hasDefault()) {
                DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, (holder, dialog) -> {
                    holder.setText(R.id.tvTitle, "未设置默认地址");
                    holder.getView(R.id.btnComfig).setOnClickListener(v -> {
                        finish();
                        dialog.dismiss();
                    });
                    holder.getView(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
                });
                return;
            } else {
                if ("PayNowActivity".equals(type)) {
                    Intent intent = new Intent(mContext, PayNowActivity.class);
                    setResult(RESULT_OK, intent);
                } else if ("PayForListActivity".equals(type)) {
                    Intent intent = new Intent(mContext, PayNowActivity.class);
                    setResult(RESULT_OK, intent);
                }

            }
        }
        finish();
    }

    /**
     * Returns true at the first row with moren == 1. An empty list returns false, so a caller that
     * passed a type and has no addresses always gets the dialog.
     */
    private boolean hasDefault() {
        for (AddressListBean.ResBean bean : adapter.getData()) {
            if (bean.getMoren() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int setContentViewId() {
        // Every @BindView id above must exist in this layout, because the required-view lookup in
        // the binding fails otherwise.
        return R.layout.activity_myaddressmanager;
    }
}
