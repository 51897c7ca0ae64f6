/*
 * Shows the current user's records in a pull-to-refresh list, with an empty layout as fallback.
 * initView builds the adapter, turns off load-more, registers the activity as the refresh listener
 * and calls autoRefresh, so the first load goes through onRefresh just like a manual pull.
 * onRefresh calls tixianJilu, which sends the user id through MAppModel. Both of its callbacks
 * stop the refresh spinner; on success it then either fills the adapter and shows the list or
 * clears it and shows the empty layout.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.TixianBean;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class TixianjiluActivity extends BasicActivity implements OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    /**
     * Created once in initAdapter. The request callback replaces or clears its data, so it must
     * exist before the first refresh completes.
     */
    private BaseQuickAdapter<TixianBean.ResBean, BaseViewHolder> adapter;

    @Override
    protected void initView() {
        tvTitle.setText("提现记录");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(view -> finish());
        // Runs before autoRefresh so the adapter is set by the time the first response arrives.
        initAdapter();
        // The request sends only the user id and no page value, so the whole list arrives in one
        // refresh and paging is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void initAdapter() {
        adapter = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_bill, new LinearLayoutManager(mContext), (holder, bean) -> {
            holder.setText(R.id.tvTitle, "提现人：" + bean.getPay_name());
            holder.getView(R.id.tvOrder).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvOrder, "订单号：" + bean.getOrder_number());
            // create_time is multiplied by 1000 to turn it into milliseconds before formatting;
            // for example 1500 becomes 1500000.
            holder.setText(R.id.tvTime,
                    DateTimeUtil.formatDateTime(Long.valueOf(bean.getCreate_time()) * 1000));
            TextView textView = holder.getView(R.id.tvMoney);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            textView.setText(bean.getAmount());
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        tixianJilu();
    }

    private void tixianJilu() {
        MAppModel.tixianJilu(String.valueOf(Userinfo.getInstence().getUserId()), new RxObservable<TixianBean>() {
            @Override
            public void onSuccess(TixianBean bean) {
                // Stopped before the code check so the spinner ends even when the code is not 200,
                // in which case the rows already shown stay as they were.
                refreshLayout.finishRefresh();
                if (bean.getCode() == 200) {
                    if (bean.getRes().size() > 0) {
                        adapter.setNewData(bean.getRes());
                        recyclerView.setVisibility(View.VISIBLE);
                        linouEmpty.setVisibility(View.GONE);
                    } else {
                        // Empties the adapter's list in place and hides the RecyclerView so the
                        // empty layout takes its place.
                        adapter.getData().clear();
                        recyclerView.setVisibility(View.GONE);
                        linouEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request stops the spinner and shows the message, leaving the current
                // rows and visibility untouched.
                refreshLayout.finishRefresh();
                toastShort(msg);

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tixianjilu;
    }
}
