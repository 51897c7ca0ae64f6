/*
 * Shows a location-based list of mixed items with pull to refresh and load more, an optional
 * header row of shops, and links to detail, shop, search and location screens. The first load
 * starts once the view has been initialized and the fragment is visible, whichever happens last.
 * It then waits on LocationManager, retrying every two seconds through locationHandler. The stored
 * lat and lng go with every presenter refresh and load-more call, and the presenter answers
 * through the IVMainTwo callbacks below, which replace or append list data, show or drop the
 * header, and stop the refresh indicators. A point picked in LocationActivity replaces lat and lng
 * and reloads.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.LocationManager;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.contract.CMainTwo;
import com.dralero.ds_shop.mvp.presenter.PMainTwoImpl;
import com.dralero.ds_shop.mvp.view.activity.FindDetailsActivity;
import com.dralero.ds_shop.mvp.view.activity.LocationActivity;
import com.dralero.ds_shop.mvp.view.activity.MerchantShopActivity;
import com.dralero.ds_shop.mvp.view.activity.SearchActivity;
import com.dralero.ds_shop.mvp.view.adapter.AdapterInit;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.widget.recyclerviewhelper.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找
 */
public class MainTwoFragment extends BaseFragment<PMainTwoImpl> implements CMainTwo.IVMainTwo, OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.editSearch)
    TextView editSearch;

    /**
     * Main list; each row is bound according to its item's type string, and its header view hosts
     * the shop list.
     */
    private BaseQuickAdapter<FindListBean.ResBean, BaseViewHolder> adapter;
    /**
     * Shop list inside the header; stays null until the first non-empty sjTopSucess adds the
     * header, and is reused for every later result.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapterHeader;
    /**
     * Sent with every refresh and load-more request; set from LocationManager in refreShLayout or
     * from the LocationActivity result.
     */
    private double lng;//经度
    private double lat;//纬度
    /**
     * Set when the first load starts, so later visibility changes and initView don't start it
     * again; refreShLayout also uses it to keep location retries after the first from refreshing
     * before a location exists.
     */
    private boolean isLoadOver = false;
    /**
     * Last value given to setUserVisibleHint; initView reads it to start the load when the
     * fragment was already visible.
     */
    private boolean isVisiable = false;
    /**
     * Until this is true, setUserVisibleHint leaves the first load to initView, so the load never
     * runs before the views and listeners exist.
     */
    private boolean isInitView = false;
    /**
     * Runs the location polling of refreShLayout. Its callbacks are removed in onDestroyView.
     */
    private final Handler locationHandler = new Handler();

    /**
     * Attaches an empty argument bundle; this class reads no arguments.
     */
    public static MainTwoFragment newInstance() {
        Bundle args = new Bundle();
        MainTwoFragment fragment = new MainTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PMainTwoImpl(mContext, this);
    }


    /**
     * 当前Fragment是否被用户可见时的回调。
     * 即如果当前Fragment用户从从可见到不可见或者用户不可见到可见时都会触发该方法的调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisiableToUser) {
        super.setUserVisibleHint(isVisiableToUser);
        isVisiable = isVisiableToUser;
        // Covers the case where the fragment becomes visible after initView has run; the opposite
        // order is handled in initView.
        if (!isLoadOver && isInitView && isVisiableToUser) {
            refreShLayout();
        }
    }


    @Override
    protected void initView() {
        // The adapter must exist before setClickListener attaches its item click listener to it.
        initRecyclerView();
        setClickListener();
        // Load more runs only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        if (isVisiable && !isLoadOver) {
            refreShLayout();
        }
        // Set after the check above, so the two triggers of the first load never both fire for the
        // same event.
        isInitView = true;
    }

    /**
     * 刷新页面
     */
    private void refreShLayout() {
        // With no location, a retry is posted every 2000 ms. On the first call isLoadOver is still
        // false, so it is set and the code falls through to refresh at once. Each later retry
        // finds isLoadOver true, posts the next retry and returns. Once a location exists, no
        // retry is posted and the coordinates are read and refreshed. Example: location missing at
        // 0 s and present at 4 s gives refreshes at 0 s and 4 s, with a skipped retry at 2 s.
        if (LocationManager.getInstence().getLocation() == null) {
            locationHandler.postDelayed(() -> {
                refreShLayout();
            }, 2000);
            if (isLoadOver) {
                return;
            }
            isLoadOver = true;
        }
        isLoadOver = true;
        lat = LocationManager.getInstence().getLatitude();
        lng = LocationManager.getInstence().getLongitude();
        // autoRefresh leads to onRefresh, which sends the coordinates just read to the presenter.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        adapter = new BaseQuickAdapter<FindListBean.ResBean, BaseViewHolder>(R.layout.item_recyclerview_find) {
            @Override
            protected void convert(BaseViewHolder helper, FindListBean.ResBean item) {
                // Each type string picks its own image, price and name getters, while tag, sales
                // count and distance are shared; a type other than 1, 2, 3 or 5 sets nothing on
                // the row.
                switch (item.getType()) {
                    case "1":
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), item.getImg(), 5, R.mipmap.icon_pic_error);
                        helper.setText(R.id.tvMoney, "￥" + item.getJz_price());
                        helper.setText(R.id.tvTitle, item.getJz_name());
                        helper.setText(R.id.tvMsg, item.getTag_name());
                        helper.setText(R.id.tvNumb, "已售" + item.getBuy_num() + "件");
                        helper.setText(R.id.tvDis, "距您" + item.getDistance());
                        break;
                    case "2":
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), item.getImg(), 5, R.mipmap.icon_pic_error);
                        helper.setText(R.id.tvMoney, "￥" + item.getPrice());
                        helper.setText(R.id.tvTitle, item.getName());
                        helper.setText(R.id.tvMsg, item.getTag_name());
                        helper.setText(R.id.tvNumb, "已售" + item.getBuy_num() + "件");
                        helper.setText(R.id.tvDis, "距您" + item.getDistance());
                        break;
                    case "3":
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), item.getHy_img(), 5, R.mipmap.icon_pic_error);
                        helper.setText(R.id.tvMoney, "￥" + item.getHy_price());
                        helper.setText(R.id.tvTitle, item.getHy_name());
                        helper.setText(R.id.tvMsg, item.getTag_name());
                        helper.setText(R.id.tvNumb, "已售" + item.getBuy_num() + "件");
                        helper.setText(R.id.tvDis, "距您" + item.getDistance());
                        break;
                    case "5":
                        GlideUtils.setBackgroudCircular(helper.getView(R.id.ivPic), item.getImg(), 5, R.mipmap.icon_pic_error);
                        helper.setText(R.id.tvMoney, "￥" + item.getJd_price());
                        helper.setText(R.id.tvTitle, item.getJd_name());
                        helper.setText(R.id.tvMsg, item.getTag_name());
                        helper.setText(R.id.tvNumb, "已售" + item.getBuy_num() + "件");
                        helper.setText(R.id.tvDis, "距您" + item.getDistance());
                        break;
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MyItemDecoration(1));
    }

    /**
     * 获取header
     */
    private View getHeaderView() {
        // Inflated without a parent; the nested RecyclerView gets its own adapter, which is stored
        // in adapterHeader.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = headerView.findViewById(R.id.recyclerView);
        adapterHeader = AdapterInit.initRecyclerAdapterT(recyclerView, R.layout.item_recyclerview_header,
                new LinearLayoutManager(mContext),
                (BaseViewHolder helper, JsonObject item) -> {
                    // Only items that carry an "sj" object are bound; a missing text field shows
                    // as empty and a missing image passes an empty URL.
                    JsonElement sj = item.get("sj");
                    if (sj == null || sj.isJsonNull() || !sj.isJsonObject()) {
                        return;
                    }
                    JsonObject sjJs = sj.getAsJsonObject();
                    helper.setText(R.id.tvTitle, sjJs.get("shop_name") == null || sjJs.get("shop_name").isJsonNull() ? "" : sjJs.get("shop_name").getAsString());
                    helper.setText(R.id.tvFwzz, sjJs.get("fwzz") == null || sjJs.get("fwzz").isJsonNull() ? "" : sjJs.get("fwzz").getAsString());
                    GlideUtils.setBackgroudCircle(helper.getView(R.id.ivPic), sjJs.get("img") == null || sjJs.get("img").isJsonNull() ? "" : sjJs.get("img").getAsString());
                }, (BaseQuickAdapter adapter, View view, int position) -> {
                    // Reads the same "sj" object and passes its id and uid (0 when missing) and
                    // text fields (empty when missing) to MerchantShopActivity; an item without it
                    // only shows a toast.
                    JsonObject item = adapterHeader.getItem(position);
                    if (item == null) {
                        toastShort("参数错误!!");
                        return;
                    }
                    JsonElement sj = item.get("sj");
                    if (sj == null || sj.isJsonNull() || !sj.isJsonObject()) {
                        toastShort("参数错误!!");
                        return;
                    }
                    JsonObject sjJs = sj.getAsJsonObject();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sj_id", sjJs.get("id") == null || sjJs.get("id").isJsonNull() ? 0 : sjJs.get("id").getAsInt());
                    bundle.putInt("sj_uid", sjJs.get("uid") == null || sjJs.get("uid").isJsonNull() ? 0 : sjJs.get("uid").getAsInt());
                    bundle.putString("avatar", sjJs.get("img") == null || sjJs.get("img").isJsonNull() ? "" : sjJs.get("img").getAsString());
                    bundle.putString("goodsName", sjJs.get("shop_name") == null || sjJs.get("shop_name").isJsonNull() ? "" : sjJs.get("shop_name").getAsString());
                    bundle.putString("goodsDesc", sjJs.get("fwzz") == null || sjJs.get("fwzz").isJsonNull() ? "" : sjJs.get("fwzz").getAsString());
                    bundle.putString("goodsPhone", sjJs.get("mobile") == null || sjJs.get("mobile").isJsonNull() ? "" : sjJs.get("mobile").getAsString());
                    startActivity(MerchantShopActivity.class, bundle);
                });

        return headerView;
    }

    /**
     * 点击事件
     */
    private void setClickListener() {
        ivMap.setOnClickListener((view) -> {
            // Location updates stop before LocationActivity opens; the chosen point comes back in
            // onActivityResult under INTENT_LOCATION.
            LocationManager.getInstence().stopLocation();
            Intent intent = new Intent(mContext, LocationActivity.class);
            intent.putExtra("type", "MainTwoFragment");
            startActivityForResult(intent, INTENT_LOCATION);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            FindListBean.ResBean item = this.adapter.getItem(position);
            if (item == null) {
                return;
            }
            bundle.putInt("id", item.getId());
            // The type string is passed on as an int, so it must be numeric; the title comes from
            // the getter that matches the type and stays empty for any other type.
            bundle.putInt("type", Integer.valueOf(item.getType()));
            String title = "";
            switch (item.getType()) {
                case "1":
                    title = item.getJz_name();
                    break;
                case "2":
                    title = item.getName();
                    break;
                case "3":
                    title = item.getHy_name();
                    break;
                case "5":
                    title = item.getJd_name();
                    break;
            }
            bundle.putString("title", title);
            startActivity(FindDetailsActivity.class, bundle);
        });
        editSearch.setOnClickListener(view -> {
            startActivity(SearchActivity.class);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both pulls use the lat and lng last stored, not a fresh location.
        mPresenter.refresh(lat, lng);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadMore(lat, lng);
    }

    @Override
    public void refreshSucess(FindListBean findListBean) {
        // A refresh replaces the list, while load more appends to it.
        adapter.setNewData(findListBean.getRes());
    }

    @Override
    public void loadMoreSucess(FindListBean findListBean) {
        adapter.addData(findListBean.getRes());
    }

    @Override
    public void sjTopSucess(JsonArray jsonArray) {
        // Non-object entries are dropped. An empty result removes the header; otherwise a header
        // is added only when none is present, so repeated results reuse it. Example: an array
        // holding a JSON null and one object keeps one item and shows the header.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement jsElement : jsonArray) {
            if (jsElement == null || jsElement.isJsonNull() || !jsElement.isJsonObject()) {
                continue;
            }
            list.add(jsElement.getAsJsonObject());
        }
        if (list.size() == 0) {
            adapter.removeAllHeaderView();
        } else {
            if (adapter.getHeaderLayoutCount() <= 0) {
                adapter.addHeaderView(getHeaderView());
            }
        }
        // header adapter only exists once a header has been added
        if (adapterHeader != null) {
            adapterHeader.setNewData(list);
        }
    }

    @Override
    public void sjTopError() {
        // The header is removed, but adapterHeader keeps its old items until the next success.
        adapter.removeAllHeaderView();
    }

    @Override
    public void hideLoading() {
        // Finishing both stops whichever of refresh or load more was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Request code that matches the LocationActivity result in onActivityResult.
     */
    private final int INTENT_LOCATION = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for INTENT_LOCATION with data is used, and a missing extra falls back
        // to 0; the reload goes straight to the presenter rather than through autoRefresh.
        if (Activity.RESULT_OK == resultCode && INTENT_LOCATION == requestCode && data != null) {
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            mPresenter.refresh(lat, lng);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending location retries so none of them runs against the views after they are
        // gone.
        locationHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_maintwo;
    }

}
