/*
 * Lists refund orders in a pull-to-refresh view. Each row's left button opens the refund detail
 * screen, and its right button lets the user pick a reason and file an appeal. Loads come from
 * autoRefresh at start and from order-refresh events with text "all" or "tuikuan", and both call
 * orderRefund. Results arrive in onSuccess or onEmpty, and hideLoading stops the refresh header.
 * Reasons are requested with the row's "id" until reasonSuccess caches them; after that,
 * showDialog reuses the cache and calls appeal with that id and the chosen reason id.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.COrderFormItemRefund;
import com.dralero.ds_shop.mvp.presenter.POrderFormItemRefundImpl;
import com.dralero.ds_shop.mvp.view.activity.OrderRefundDetailActivity;
import com.dralero.ds_shop.mvp.view.adapter.OrderWaitRefundAdapter;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFormItemWaitRefundFragment extends BaseFragment<POrderFormItemRefundImpl> implements COrderFormItemRefund.IVOrderFormItemRefund, OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Row adapter; its listener sends the row's JsonObject to the two button callbacks.
     */
    private OrderWaitRefundAdapter adapter;

    /**
     * Arguments are an empty Bundle, so the fragment carries no parameters.
     */
    public static OrderFormItemWaitRefundFragment newInstance() {
        OrderFormItemWaitRefundFragment fragment = new OrderFormItemWaitRefundFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void createPresenter() {
        mPresenter = new POrderFormItemRefundImpl(mContext, this);
    }

    /**
     * Ignores a null text and reloads only for "all" or "tuikuan", so refreshes meant for other
     * order tabs do nothing here.
     */
    @Subscribe
    public void refreshOrderList(OrderRefreshBus bus) {
        if (bus.getText() == null) return;
        if ("all".equals(bus.getText()) || "tuikuan".equals(bus.getText())) {
            mPresenter.orderRefund();
        }
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initRecyclerView();
        // Paging is off. autoRefresh runs onRefresh through the listener set just before it, which
        // starts the first load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new OrderWaitRefundAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));
        adapter.setListener(new OrderWaitRefundAdapter.ItemBtnClickListener() {
            @Override
            public void onLeftClick(JsonObject bean) {
                // Opens the detail screen with the order's "id". The second argument is 1 when
                // order_status is 5 (refund asked), 3 when it is 7 (appeal), otherwise 2 (refused).
                int status = JsonUtils.getInt(bean, "order_status");
                OrderRefundDetailActivity.toIntent(JsonUtils.getInt(bean, "id"), status == 5 ? 1 : (status == 7 ? 3 : 2));
            }

            @Override
            public void onRightClick(JsonObject bean) {
                // The row's "id" is passed to orderReason only while no reasons are cached.
                // reasonSuccess then receives it back as refundId and opens the dialog for that
                // row.
                if (reasons == null) {
                    mPresenter.orderReason(JsonUtils.getInt(bean, "id"));
                } else {
                    showDialog(JsonUtils.getInt(bean, "id"), reasons);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_waitpay_orderformitemfw;
    }

    /**
     * Null until the first reasonSuccess. The same JsonObjects back every dialog, so their
     * "selected" flags persist until the dismiss listener clears them.
     */
    private List<JsonObject> reasons;
    /**
     * Reason chosen in the open dialog; -1 means none has been chosen yet.
     */
    private int reasonId;

    @Override
    public void reasonSuccess(int refundId, List<JsonObject> reasons) {
        // Stored so that later taps skip the reason request and open the dialog straight away.
        this.reasons = reasons;
        showDialog(refundId, reasons);
    }

    private void showDialog(int refundId, List<JsonObject> reasons) {
        DialogUtils.showDialog(getChildFragmentManager(), true, R.layout.dialog_refund, (holder, dialog) -> {
            // Reset on every binding of the dialog, so an old choice cannot reach appeal.
            reasonId = -1;
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            BaseQuickAdapter<JsonObject, BaseViewHolder> adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_order_feedback, reasons) {
                @Override
                protected void convert(BaseViewHolder helper, JsonObject item) {
                    TextView tvItem = helper.getView(R.id.tvItem);
                    tvItem.setText(JsonUtils.getString(item, "reason"));
                    // Only the selected reason shows the check-mark drawable on its right edge.
                    tvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, JsonUtils.getBoolean(item, "selected") ? ContextCompat.getDrawable(mContext, R.mipmap.icon_duihao) : null, null);
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Single choice: all flags are cleared, then the tapped item is flagged and its
                // "id" becomes reasonId, for example 4 when the tapped reason has "id" 4.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).addProperty("selected", false);
                }
                JsonObject item = adapter.getData().get(position);
                item.addProperty("selected", true);
                reasonId = JsonUtils.getInt(item, "id");
                adapter.notifyDataSetChanged();
            });
            holder.getView(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
            holder.getView(R.id.tvComfig).setOnClickListener(v -> {
                // With no reason chosen, confirming shows a toast and returns, leaving the dialog
                // open.
                if (reasonId == -1) {
                    toastShort("请选择申诉原因！！");
                    return;
                }
                dialog.dismiss();
                // The appeal is sent for the row whose id opened this dialog, after the dialog is
                // dismissed.
                mPresenter.appeal(refundId, reasonId);
            });
            // Clears the flags on the cached list so the next opening shows no check mark.
            dialog.setOnDissmissListener(() -> {
                for (int i = 0; i < reasons.size(); i++) {
                    reasons.get(i).addProperty("selected", false);
                }
            });
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.orderRefund();
    }

    @Override
    public void onSuccess(List<JsonObject> list) {
        // Replaces the whole list and shows it again in case onEmpty had hidden it.
        adapter.setNewData(list);
        recyclerView.setVisibility(View.VISIBLE);
        linouEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
        // Clears the adapter's own list before the empty view is shown, so no stale rows remain.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        linouEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Stops the refresh header once the presenter reports that loading has ended.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops refresh events after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
