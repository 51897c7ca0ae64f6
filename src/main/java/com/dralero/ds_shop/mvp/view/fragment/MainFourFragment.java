/*
 * Shows the signed-in user's profile page: avatar, nickname and account name, a row of shortcuts
 * that each open another screen, and a badge that appears when the server reports a newer app
 * version. Setup runs only when the cached login flag is true. In that case the fragment
 * subscribes to EventBus, so that each UserInfoRefreshBus event redraws the profile from the
 * Userinfo singleton. Pulling to refresh, and the automatic refresh at the end of setup, both
 * re-check the version and post a UserInfoBus event.
 */
package com.dralero.ds_shop.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BaseFragment;
import com.dralero.ds_shop.mvp.bean.VersionBean;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.bus.UserInfoRefreshBus;
import com.dralero.ds_shop.mvp.contract.CMainFour;
import com.dralero.ds_shop.mvp.presenter.PMainFourImpl;
import com.dralero.ds_shop.mvp.view.activity.AlterInfoActivity;
import com.dralero.ds_shop.mvp.view.activity.BuybaiActivity;
import com.dralero.ds_shop.mvp.view.activity.DiscountActivity;
import com.dralero.ds_shop.mvp.view.activity.OrderFormActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoActivity;
import com.dralero.ds_shop.mvp.view.activity.SeoExplainActivity;
import com.dralero.ds_shop.mvp.view.activity.SettingActivity;
import com.dralero.ds_shop.mvp.view.activity.ShoppingCartActivity;
import com.dralero.ds_shop.mvp.view.activity.SmallDealActivity;
import com.dralero.ds_shop.mvp.view.activity.WalletActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.bigimage.BigImageActivity;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFourFragment extends BaseFragment<PMainFourImpl> implements CMainFour.IVMainFour, OnRefreshListener {
    /**
     * Returns a fragment with an empty argument Bundle; no argument is read anywhere in this
     * class.
     */
    public static MainFourFragment newInstance() {
        MainFourFragment mainFourFragment = new MainFourFragment();
        Bundle args = new Bundle();
        mainFourFragment.setArguments(args);
        return mainFourFragment;
    }

    @Override
    public void createPresenter() {
        // The presenter is given this fragment as its view, so it can call back through
        // CMainFour.IVMainFour.
        mPresenter = new PMainFourImpl(mContext, this);
    }

    @Override
    protected void initView() {

        // When the cached login flag is absent or false, nothing below runs: no EventBus
        // subscription, no click handlers and no refresh, so the page stays as the layout draws
        // it.
        if (!ACacheHelper.getBoolean("app_islogin", false)) {
            return;
        }

        EventBus.getDefault().register(this);
        // Called directly with null to fill in the profile once without waiting for an event;
        // refreshUi ignores its argument.
        refreshUi(null);
        // The avatar URL is read from Userinfo at tap time, so the viewer gets the current avatar
        // even if the displayed one has not been redrawn yet.
        ivAvatar.setOnClickListener(v -> startActivity(new Intent(mContext, BigImageActivity.class).putExtra("img", Userinfo.getInstence().getUserAvatar())));
        relMyself.setOnClickListener(v -> startActivity(AlterInfoActivity.class));
        tvGwcar.setOnClickListener(v -> startActivity(ShoppingCartActivity.class));
        tvQb.setOnClickListener(v -> startActivity(WalletActivity.class));
        tvDd.setOnClickListener(v -> startActivity(OrderFormActivity.class));
        tvMb.setOnClickListener(v -> startActivity(BuybaiActivity.class));
        tvXxy.setOnClickListener(v -> startActivity(SmallDealActivity.class));

        // The type extra tells DiscountActivity which screen opened it.
        tvYhq.setOnClickListener(v -> startActivity(new Intent(mContext, DiscountActivity.class).putExtra("type", "MainFourFragment")));

        tvSEO.setOnClickListener(v -> {
            // Routes by spread_status: 0 opens the explanation screen, 2 only shows a toast saying
            // the request is under review, and any other value, such as 1, opens the main screen.
            if (Userinfo.getInstence().getSpread_status() == 0) {
                startActivity(SeoExplainActivity.class);
            } else if (2 == Userinfo.getInstence().getSpread_status()) {
                toastShort("正在审核中，请耐心等待！！");
            } else {
                startActivity(SeoActivity.class);
            }

        });
        layoutRel.setOnClickListener(v -> startActivity(SettingActivity.class));
        tvGuangwang.setOnClickListener(v -> {
            Uri uri = Uri.parse("http://shop-site.example/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        // Only pull-down refresh is used; autoRefresh fires onRefresh once right after setup, so
        // the version badge is checked on first show.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * Runs on each UserInfoRefreshBus post and once from initView. It always reads fresh values
     * from the Userinfo singleton, which is why the event argument may be null. An empty or null
     * nickname falls back to a fixed default label.
     */
    @Subscribe
    public void refreshUi(UserInfoRefreshBus userInfoRefreshBus) {
        tvYhq.setVisibility(View.VISIBLE);
        GlideUtils.setBackgroudCircular(ivAvatar, Userinfo.getInstence().getUserAvatar(), 5);
        tvNick.setText("昵称：" + (TextUtils.isEmpty(Userinfo.getInstence().getUserNickName()) ? "信我app" : Userinfo.getInstence().getUserNickName()));
        tvContent.setText("账号：" + Userinfo.getInstence().getUserName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The version check runs asynchronously and finishRefresh is called straight away, so the
        // spinner stops before the server answers. Posting UserInfoBus leaves any reload of user
        // data to that event's subscribers.
        upDataApp();
        EventBus.getDefault().post(new UserInfoBus());
        refreshLayout.finishRefresh();
    }

    /**
     * 版本更新
     */
    private void upDataApp() {
        MAppModel.updataApp(new RxObservable<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                // The badge shows only when the response code is 200 and the server's version_code
                // is greater than the installed one. For example, server 12 against local 10 shows
                // it, and 10 against 10 hides it. Any other response code hides it.
                if (200 == versionBean.getCode()) {
                    int version_code = versionBean.getRes().getVersion_code();
                    if (version_code > getLocalVersion(mContext)) {
                        tvVersion.setVisibility(View.VISIBLE);
                    } else {
                        tvVersion.setVisibility(View.GONE);
                    }
                } else {
                    tvVersion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        // Every @BindView id below must exist in this layout with the declared view type.
        return R.layout.fragment_mainfour;
    }

    /**
     * These fields are set when the layout is bound and reset to null by unbind, so they are valid
     * only while the fragment's view exists.
     */
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivEwm)
    ImageView ivEwm;
    @BindView(R.id.relMyself)
    RelativeLayout relMyself;
    @BindView(R.id.tvGwcar)
    TextView tvGwcar;
    @BindView(R.id.tvQb)
    TextView tvQb;
    @BindView(R.id.tvDd)
    TextView tvDd;
    @BindView(R.id.tvMb)
    TextView tvMb;
    @BindView(R.id.tvXxy)
    TextView tvXxy;
    @BindView(R.id.tvYhq)
    TextView tvYhq;
    @BindView(R.id.tvSEO)
    TextView tvSEO;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.layoutRel)
    LinearLayout layoutRel;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvGuangwang)
    TextView tvGuangwang;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

}
