/*
 * Shows one tab of the order management list, chosen by the integer flag given to newInstance, and
 * lets the user act on orders through POrderFormManagerFragmentImpl. The flag is read in onAttach
 * before createPresenter and initView use it, so the presenter and OrderFormManagerAdapter see the
 * same tab. Pull-to-refresh asks the presenter for data, and the presenter reports back through
 * refreshSuccess, loadMoreSuccess, isEmpty and hideLoading; order actions come back through
 * processOrder or orderReasonSuccess. After an order changes, an OrderManagerBus event is posted
 * so that every registered instance whose flag is 1 reloads itself.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.OrderListBean;
import com.dralero.ds_shop.mvp.bus.OrderManagerBus;
import com.dralero.ds_shop.mvp.contract.COrderFormManagerFragmentLs;
import com.dralero.ds_shop.mvp.presenter.POrderFormManagerFragmentImpl;
import com.dralero.ds_shop.mvp.view.activity.LogisticsFillInActivity;
import com.dralero.ds_shop.mvp.view.adapter.OrderFormManagerAdapter;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**订单管理*/

public class OrderFormManagerFragment extends BaseFragment<POrderFormManagerFragmentImpl> implements COrderFormManagerFragmentLs.IVOrderFormManagerFragmentLs, OnRefreshLoadMoreListener {

    /**
     * Tab selector from the arguments; 0 sends both buttons to disposeOrder, 2 makes the left
     * button open the reason dialog and the right call agreeDrawBack, and 1 reloads on
     * OrderManagerBus events. It stays 0 when no arguments are set.
     */
    private int flag;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;

    /**
     * Reasons cached after the first orderReason call, so later left clicks open the dialog
     * without another request; each entry is read for "reason" and "id" and carries a temporary
     * "selected" mark.
     */
    private List<JsonObject> reasons;
    private OrderFormManagerAdapter adapter;
    /**
     * Stays false until the first onRefresh, so setUserVisibleHint cannot reach refreshLayout
     * before initView has bound it.
     */
    private boolean isFirst;
    /**
     * Id of the reason picked in the open dialog, with -1 meaning none yet.
     */
    private int reasonId;

    /**
     * Stores flag under "flag" for onAttach to read back; a fragment built without this factory
     * behaves as tab 0.
     */
    public static OrderFormManagerFragment newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag",flag);
        OrderFormManagerFragment fragment = new OrderFormManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order_form_manager;
    }

    /**
     * Only the flag 1 tab reacts; the instance that posted the event also receives it, but ignores
     * it unless it is tab 1 itself.
     */
    @Subscribe
    public void refreshUi(OrderManagerBus  bus){
        if (flag == 1){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible, once the first refresh has run.
        if (isVisibleToUser&&isFirst){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode ,data);
        // 101 matches intentActivity, which starts the shipping screen from this fragment.
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            refreshLayout.autoRefresh();
            // Also tells the flag 1 tab to reload through refreshUi.
            EventBus.getDefault().post(new OrderManagerBus());
        }
    }

    @Override
    public void createPresenter() {
        // Depends on onAttach having already set flag, so the presenter and the adapter work on
        // the same tab.
        mPresenter = new POrderFormManagerFragmentImpl(mContext, this , flag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
        }
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so initView must run only once per instance.
        EventBus.getDefault().register(this);
        initRecyclerView();
        refreshLayout.setEnableAutoLoadMore(false);
        // With load more disabled, onLoadMore and loadMoreSuccess are reached only if something
        // turns it back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh ends in onRefresh, which sets isFirst and asks the presenter for the first
        // page.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new OrderFormManagerAdapter(flag);
        adapter.setListener(new OrderFormManagerAdapter.OrderFormManagerAdapterListener() {
            @Override
            public void onLeftClick(String orderId, String tag) {
                // Tab 0 passes the button tag through and lets the presenter pick the action from
                // it.
                if (flag == 0){
                    mPresenter.disposeOrder(orderId,tag);
                }else if (flag == 2){
                    // Requests reasons only when none are cached; orderReasonSuccess then stores
                    // them and opens the dialog.
                    if (reasons == null || reasons.size() == 0){
                        mPresenter.orderReason(orderId);
                    }else {
                        showDialog(orderId,reasons);
                    }
                }
            }

            @Override
            public void onRightClick(String orderId, String tag) {
                if (flag == 0){
                    mPresenter.disposeOrder(orderId,tag);
                }else if (flag == 2) {
                    mPresenter.agreeDrawBack(orderId);
                }

            }

            @Override
            public void intentActivity(Bundle bundle) {
                Intent intent = new Intent(mContext, LogisticsFillInActivity.class);
                intent.putExtras(bundle);
                // Request code 101 is checked in onActivityResult to reload after this screen
                // returns RESULT_OK.
                startActivityForResult(intent,101);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(10));

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting isFirst here enables the reload in setUserVisibleHint.
        isFirst = true;
        mPresenter.onRefresh();
    }

    @Override
    public void refreshSuccess(List<OrderListBean.ResBean> res) {
        linouEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // setNewData replaces the whole list, while loadMoreSuccess appends to it.
        adapter.setNewData(res);
    }

    @Override
    public void loadMoreSuccess(List<OrderListBean.ResBean> res) {
        linouEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addData(res);
    }

    @Override
    public void processOrder() {
        // Calls onRefresh directly rather than autoRefresh to reload this tab, then posts the
        // event so tab 1 reloads as well.
        onRefresh(refreshLayout);
        EventBus.getDefault().post(new OrderManagerBus());
    }

    @Override
    public void isEmpty() {
        // Only the visibility changes; the adapter keeps whatever data it held.
        recyclerView.setVisibility(View.GONE);
        linouEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void orderReasonSuccess(String orderId , List<JsonObject> reason) {
        reasons = reason;
        showDialog(orderId, reason);
    }

    /**
     * Builds a bottom list dialog over reason with single choice: a tap clears every "selected"
     * mark, marks the tapped entry and keeps its "id" in reasonId; confirm sends that id to
     * rejectDrawBack.
     */
    private void showDialog(String orderId ,List<JsonObject> reason) {
        DialogUtils.showDialog(getChildFragmentManager(), true, R.layout.dialog_bottom_list, (holder, dialog) -> {
            // Reset for each dialog so a choice from an earlier dialog cannot be sent.
            reasonId = -1;
            RecyclerView view = holder.getView(R.id.recyclerView);
            BaseQuickAdapter<JsonObject,BaseViewHolder> quickAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_order_feedback , reason) {
                @Override
                protected void convert(BaseViewHolder helper, JsonObject item) {
                    TextView itemView = helper.getView(R.id.tvItem);
                    itemView.setText(JsonUtils.getString(item,"reason"));

                    // The check mark appears only on the entry whose "selected" property is true.
                    itemView.setCompoundDrawablesWithIntrinsicBounds(null, null,JsonUtils.getBoolean(item,"selected") ?  ContextCompat.getDrawable(mContext, R.mipmap.icon_duihao):null,null);

                }
            };
            view.setLayoutManager(new LinearLayoutManager(mContext));
            view.setAdapter(quickAdapter);
            quickAdapter.setOnItemClickListener((adapter, view1, position) -> {
                for (int i = 0; i < quickAdapter.getData().size(); i++) {
                    quickAdapter.getData().get(i).addProperty("selected",false);
                }
                JsonObject object = quickAdapter.getData().get(position);
                object.addProperty("selected",true);
                reasonId = JsonUtils.getInt(object, "id");
                quickAdapter.notifyDataSetChanged();
            });

            holder.getView(R.id.tvCancel).setOnClickListener(v -> dialog.dismiss());

            holder.getView(R.id.tvComfig).setOnClickListener(v -> {
                // Confirm only shows a toast asking for a refund reason until an item has been
                // tapped.
                if (reasonId == -1){
                    toastShort("请选择退款原因！！");
                    return;
                }
                dialog.dismiss();
                mPresenter.rejectDrawBack(orderId , String.valueOf(reasonId));
            });

            // Clears the marks on the shared reason list, so the cached list opens unselected next
            // time, whether the dialog closed by cancel or confirm.
            dialog.setOnDissmissListener(() -> {
                for (int i = 0; i < reason.size(); i++) {
                    reason.get(i).addProperty("selected",false);
                }
            });

        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends both the header and the footer animation, whichever request has just finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
