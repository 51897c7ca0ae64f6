/*
 * Shows orders that are waiting for an evaluation in a pull-to-refresh list, and lets the user
 * open the evaluate screen or ask for a refund with a chosen reason. Loads start from autoRefresh
 * in initView and from order-refresh events whose text is "all" or "pingjia", and both call the
 * presenter's waitPingjia. Results come back through waitPingjiaSucess or isEmpty, and hideLoading
 * ends the refresh header. Refund reasons are requested through orderReason until a reply is
 * cached in reasons; showDialog then reuses that list and sends the chosen reason id with
 * orderDrawBack.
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
import com.dralero.ds_shop.mvp.contract.COrderFormItemJd;
import com.dralero.ds_shop.mvp.presenter.POrderFormItemJdImpl;
import com.dralero.ds_shop.mvp.view.activity.EvaluateActivity;
import com.dralero.ds_shop.mvp.view.adapter.OrderFrormItemWaitPingjiaAdapter;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderFormItemWaitPingjiaFragment extends BaseFragment<POrderFormItemJdImpl> implements COrderFormItemJd.IVOrderFormItemJd, OnRefreshListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Row adapter built in initRecyclerView; waitPingjiaSucess replaces its data and isEmpty
     * clears it.
     */
    private OrderFrormItemWaitPingjiaAdapter adapter;

    /**
     * Arguments are set to an empty Bundle, so the fragment carries no parameters.
     */
    public static OrderFormItemWaitPingjiaFragment newInstance() {
        OrderFormItemWaitPingjiaFragment fragment = new OrderFormItemWaitPingjiaFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void createPresenter() {
        mPresenter = new POrderFormItemJdImpl(mContext, this);
    }

    /**
     * Receives every posted OrderRefreshBus. A null text is ignored, and only "all" or "pingjia"
     * reload this list, so events meant for other tabs leave it untouched.
     */
    @Subscribe
    public void refreshOrderList(OrderRefreshBus bus) {
        if (bus.getText() == null) return;
        if ("all".equals(bus.getText()) || "pingjia".equals(bus.getText())) {
            mPresenter.waitPingjia();
        }
    }

    @Override
    protected void initView() {
        // Registration here is matched by the unregister in onDestroy, which stops events reaching
        // a destroyed fragment.
        EventBus.getDefault().register(this);
        initRecyclerView();
        // Paging is turned off. autoRefresh shows the header and calls onRefresh, which starts the
        // first load, so the listener must be set before it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new OrderFrormItemWaitPingjiaAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OrderFrormItemWaitPingjiaAdapter.AdapterClickListener() {
            @Override
            public void tuikuanClick(int position) {
                // Reasons are requested only while none are cached. orderReasonSuccess then stores
                // them and passes its flag to showDialog as the position.
                if (reasons == null) {
                    mPresenter.orderReason(position);
                } else {
                    showDialog(position, reasons);
                }
            }

            @Override
            public void pingjiaClick(Bundle bundle) {
                // The bundle is built by the adapter for the clicked row and handed to the
                // evaluate screen unchanged.
                startActivity(EvaluateActivity.class, bundle);
            }
        });
    }
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_waitpingjia_orderformitemjd;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.waitPingjia();
    }

    @Override
    public void waitPingjiaSucess(List<JsonObject> list) {
        // setNewData swaps in the whole list, and the list view is shown again in case an earlier
        // empty result hid it.
        adapter.setNewData(list);
        recyclerView.setVisibility(View.VISIBLE);
        linouEmpty.setVisibility(View.GONE);
    }

    @Override
    public void isEmpty() {
        // Clears the adapter's own list and redraws it, so stale rows are gone before the empty
        // view is shown.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        linouEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void orderReasonSuccess(int flag, List<JsonObject> list) {
        // Caching the reasons means later refund taps open the dialog without another request.
        reasons = list;
        showDialog(flag, list);
    }

    /**
     * Null until the first orderReasonSuccess. The same JsonObjects are shown in every dialog, so
     * their "selected" flags persist until the dismiss listener resets them.
     */
    private List<JsonObject> reasons;
    /**
     * Id of the reason picked in the open dialog; -1 means nothing has been picked yet.
     */
    private int reasonId;
    private void showDialog(int position,List<JsonObject> list) {
        DialogUtils.showDialog(getChildFragmentManager(), true, R.layout.dialog_bottom_list, (holder, dialog) -> {
            // Reset every time the dialog is bound, so a choice from an earlier opening cannot be
            // sent again.
            reasonId = -1;
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            BaseQuickAdapter<JsonObject, BaseViewHolder> adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_order_feedback, list) {
                @Override
                protected void convert(BaseViewHolder helper, JsonObject item) {
                    TextView tvItem = helper.getView(R.id.tvItem);
                    tvItem.setText(JsonUtils.getString(item, "reason"));
                    // A selected reason shows the check-mark drawable at the right edge; others
                    // show none.
                    tvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, JsonUtils.getBoolean(item, "selected") ? ContextCompat.getDrawable(mContext, R.mipmap.icon_duihao) : null, null);
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                // Keeps the choice single. For example, tapping row 2 after row 0 clears row 0's
                // flag, sets row 2's, and makes reasonId row 2's "id".
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).addProperty("selected", false);
                }
                JsonObject item = adapter.getData().get(position1);
                item.addProperty("selected", true);
                reasonId = JsonUtils.getInt(item, "id");
                adapter.notifyDataSetChanged();
            });
            holder.getView(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());
            holder.getView(R.id.tvComfig).setOnClickListener(v -> {
                // Confirming with no reason picked shows a toast and keeps the dialog open.
                if (reasonId == -1) {
                    toastShort("请选择退款原因！！");
                    return;
                }
                // The dialog is dismissed before the request, so its dismiss listener clears the
                // flags first.
                dialog.dismiss();
                mPresenter.orderDrawBack(position, reasonId);
            });
            // Clears the "selected" flags on the cached list so that the next opening starts with
            // no check mark.
            dialog.setOnDissmissListener(() -> {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).addProperty("selected", false);
                }
            });
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the refresh header, which autoRefresh or a pull left running.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
