/*
 * Shows the merchant tab for a logged-in user: pull-to-refresh and EventBus shop-change events
 * both call the presenter's getDpInfo, and the reply fills the shop header. A reply with a shop
 * shows the shop block and hides the apply button; a reply without one changes nothing.
 * hideLoading ends the refresh spinner after every reply. For a guest, initView returns before any
 * listener, subscription or load is set up.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.bus.UserDPInfoBus;
import com.dralero.ds_shop.mvp.contract.CMainThree;
import com.dralero.ds_shop.mvp.presenter.PMainThreeImpl;
import com.dralero.ds_shop.mvp.view.activity.ApplyServerActivity;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderFormManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.ServantNumbActivity;
import com.dralero.ds_shop.mvp.view.activity.ShelfManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.TrainingPanActivity;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.glide.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Merchant tab ("我的店铺"). For a user with a shop it shows the shop header from the server
 * (kept in UserDpInfo by the presenter) and the merchant entries; without a shop it offers the
 * provider application. Opening the incoming orders clears the order badge on the tab.
 */
public class MainThreeFragment extends BaseFragment<PMainThreeImpl> implements CMainThree.IVMainThree, OnRefreshListener {

    /**
     * Request code of the provider application; when it comes back, onActivityResult reloads the
     * shop.
     */
    private final int INTENT_APPLYSERVER = 1001;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout layoutShop;
    private ImageView ivShopBack;
    private ImageView ivAvatar;
    private TextView tvShopName;
    private TextView tvFwzz;
    private TextView tvApply;

    public static MainThreeFragment newInstance() {
        MainThreeFragment mainThreeFragment = new MainThreeFragment();
        // An empty Bundle is set so that getArguments is not null for this fragment.
        mainThreeFragment.setArguments(new Bundle());
        return mainThreeFragment;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PMainThreeImpl(mContext, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mainthree;
    }

    @Override
    protected void initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        layoutShop = mRootView.findViewById(R.id.layoutShop);
        ivShopBack = mRootView.findViewById(R.id.ivShopBack);
        ivAvatar = mRootView.findViewById(R.id.ivAvatar);
        tvShopName = mRootView.findViewById(R.id.tvShopName);
        tvFwzz = mRootView.findViewById(R.id.tvFwzz);
        tvApply = mRootView.findViewById(R.id.tvApply);

        // Guests never reach this tab (MainActivity asks them to log in), so nothing is loaded
        // for them.
        if (!ACacheHelper.getBoolean("app_islogin", false)) {
            return;
        }
        // Registration happens only for logged-in users, which is why onDestroy checks
        // isRegistered before unregistering.
        EventBus.getDefault().register(this);

        mRootView.findViewById(R.id.relShop).setOnClickListener(v -> startActivity(ServantNumbActivity.class));
        mRootView.findViewById(R.id.tvShopSetting).setOnClickListener(v -> startActivity(ServantNumbActivity.class));
        mRootView.findViewById(R.id.tvShelf).setOnClickListener(v -> startActivity(ShelfManagerActivity.class));
        mRootView.findViewById(R.id.tvOrder).setOnClickListener(v -> {
            // The badge is cleared only when the host activity implements MainThreeListener; the
            // orders screen opens either way.
            if (getActivity() instanceof MainThreeListener) {
                ((MainThreeListener) getActivity()).clearTab();
            }
            startActivity(OrderFormManagerActivity.class);
        });
        mRootView.findViewById(R.id.tvCoupon).setOnClickListener(v ->
                startActivity(new Intent(mContext, DiscountActivity.class).putExtra("type", "MainThreeFragment")));
        // Started for a result, so returning from the application triggers onActivityResult and a
        // fresh getDpInfo.
        tvApply.setOnClickListener(v -> startActivityForResult(new Intent(mContext, ApplyServerActivity.class), INTENT_APPLYSERVER));
        mRootView.findViewById(R.id.tvTraining).setOnClickListener(v -> startActivity(TrainingPanActivity.class));

        // The shop header is a single record, so only pull-to-refresh is used.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh calls onRefresh, which makes the first getDpInfo call; there is no separate
        // initial load.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getDpInfo();
    }

    /**
     * The shop's details changed (settings, name, aim, address): reload them.
     */
    @Subscribe
    public void refreshDpInfo(UserDPInfoBus userDPInfoBus) {
        mPresenter.getDpInfo();
    }

    @Override
    public void getDpInfoSucess(DpInfoBean body) {
        DpInfoBean.ResBean res = body.getRes();
        // With no res the method returns, so the shop block and the apply button keep whatever
        // visibility they already had.
        if (res == null) {
            return;
        }
        // A shop exists, so its block is shown and the provider application is hidden.
        layoutShop.setVisibility(View.VISIBLE);
        tvApply.setVisibility(View.GONE);
        GlideUtils.setBackgroud(ivShopBack, res.getSy_backgroud_img());
        GlideUtils.setBackgroudCircular(ivAvatar, res.getImg(), 5);
        tvShopName.setText(res.getShop_name());
        tvFwzz.setText(res.getFwzz());
    }

    /**
     * Also ends the pull-to-refresh spinner, since every reply of getDpInfo ends here.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // refreshLayout is set only in initView, so this guards a hideLoading that runs before the
        // views are bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Back from the provider application: the shop may exist now.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the shop is reloaded even when the user backs out of
        // the application.
        if (INTENT_APPLYSERVER == requestCode) {
            mPresenter.getDpInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Implemented by MainActivity: hides the new-order badge on this tab.
     */
    public interface MainThreeListener {
        /**
         * Called before the orders screen opens; the host decides how the badge is hidden.
         */
        void clearTab();
    }
}
