/*
 * Shows one category of the user's payment log as a pull-to-refresh list. newInstance stores the
 * category, and onAttach reads it back into type. initView builds the adapter and then starts a
 * refresh. Each refresh calls getPayLog, which asks the server for entries of that type for the
 * current user. On success the adapter rows are replaced. On failure, or when the response code is
 * not 200, the empty view is shown.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.dralero.ds_shop.mvp.base.BasicFragment;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.DateTimeUtil;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

public class BillFragment extends BasicFragment implements OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.linouEmpty)
    LinearLayout linouEmpty;
    /**
     * The category sent to getPayLog. It stays 0 when the fragment was created without arguments.
     */
    private int type;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    /**
     * The "type" key must match the key onAttach reads.
     */
    public static BillFragment newInstance(int type) {
        BillFragment fragment = new BillFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

    }

    @Override
    public void initView() {
        // The adapter must exist before autoRefresh. That refresh calls onRefresh and then
        // getPayLog, and the success callback writes into adapter.getData().
        initRecyclerView();
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }


    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(R.layout.item_recyclerview_bill) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement item) {
                // Entries that are not JSON objects are skipped, so their row views are left
                // without new text.
                if (item.isJsonNull() || !item.isJsonObject()) {
                    return;
                }
                helper.setText(R.id.tvTitle, item.getAsJsonObject().get("title").getAsString());
                // atime is multiplied by 1000 as a long before formatting, so 1500000000 becomes
                // 1500000000000 with no int overflow.
                helper.setText(R.id.tvTime, DateTimeUtil.formatDateTime(item.getAsJsonObject().get("atime").getAsLong() * 1000));
                helper.setText(R.id.tvMoney, item.getAsJsonObject().get("money").getAsString());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        getPayLog();
    }

    private void getPayLog() {
        // The user id is sent as a string, along with the fragment's category.
        MAppModel.getPayLog(String.valueOf(Userinfo.getInstence().getUserId()), type, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject value) {
                // The spinner is stopped first in both callbacks, so it ends whatever the response
                // holds.
                refreshLayout.finishRefresh();
                // A code other than 200 hides the list and toasts the server's msg field.
                if (200 == value.get("code").getAsInt()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    linouEmpty.setVisibility(View.GONE);
                    JsonElement element = value.get("res");
                    // A missing or non-array res leaves the list visible with the rows it already
                    // had.
                    if (element == null || element.isJsonNull() || !element.isJsonArray()) {
                        return;
                    }
                    JsonArray array = element.getAsJsonArray();
                    // Clearing and then adding replaces every row. One notifyDataSetChanged
                    // redraws them all, and an empty array shows an empty list rather than the
                    // empty view.
                    adapter.getData().clear();
                    for (int i = 0; i < array.size(); i++) {
                        adapter.getData().add(array.get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    linouEmpty.setVisibility(View.VISIBLE);
                    toastShort(value.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                refreshLayout.finishRefresh();
                toastShort(msg);
                recyclerView.setVisibility(View.GONE);
                linouEmpty.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.include_onlyrecyclerview;
    }




}
