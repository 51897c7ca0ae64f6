/*
 * Runs the app's main screen: a view pager with pages 0 to 3 driven by a bottom navigation bar,
 * plus an order badge on the third tab. The cached "app_islogin" flag picks the start page and
 * gates the chat login and push alias. It also decides whether the shop, stock and myself tabs
 * open or show a guest dialog that moves the selection back to the news tab. On start it checks
 * the server version and offers a download. It also listens on the event bus to refresh user info,
 * jump to page 0 or show the badge, and it unregisters in onDestroy.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.MyApplication;
import com.dralero.ds_shop.jpush.JpushUtils;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bean.VersionBean;
import com.dralero.ds_shop.mvp.bus.OrderReceiveBus;
import com.dralero.ds_shop.mvp.bus.ShowMainOneBus;
import com.dralero.ds_shop.mvp.bus.UserInfoBus;
import com.dralero.ds_shop.mvp.contract.CMain;
import com.dralero.ds_shop.mvp.presenter.PMainImpl;
import com.dralero.ds_shop.mvp.view.adapter.FragmentAdapter;
import com.dralero.ds_shop.mvp.view.fragment.MainThreeFragment;
import com.dralero.ds_shop.rongyun.RIMCLient;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.PermisstionUtil;
import com.dralero.ds_shop.utils.UpdataAPP;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.runtimepermissions.PermissionsManager;
import com.dralero.ds_shop.utils.runtimepermissions.PermissionsResultAction;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.MyProgress;
import com.dralero.ds_shop.widget.util.DensityUtil;
import com.dralero.ds_shop.widget.viewpager.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Description 主页Activity */

public class MainActivity extends BaseActivity<PMainImpl> implements CMain.IVMain, MyApplication.AppDeskTopListener, RIMCLient.IMLoginListener, MainThreeFragment.MainThreeListener {

    @BindView(R.id.bottomSheet)
    BottomNavigationView bottomSheet;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    private FragmentAdapter fragmentAdapter;
    /**
     * The badge inside the third tab. It stays null until setBottomItem runs, which is why
     * clearTab and hasOrder check it first.
     */
    private TextView textView;

    @Override
    public int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PMainImpl(mContext, this);
    }

    /**
     * Delivered only while this activity is registered with EventBus, from initView until
     * onDestroy.
     */
    @Subscribe
    public void refreshUserinfo(UserInfoBus userInfoBus) {
        mPresenter.refreshUserinfo();
    }

    @Subscribe
    public void showMainFragment(ShowMainOneBus bus) {
        // false skips the scroll animation, and the page listener then checks menu item 0.
        viewPager.setCurrentItem(0, false);
    }


    @Override
    protected void initView() {
        // Logs in to the chat client only for logged-in users, and the outcome comes back through
        // login().
        if (ACacheHelper.getBoolean("app_islogin", false)) {
            RIMCLient.ryModel(this);
        }
        // Any extras given to this activity are passed on unchanged to FindDetailsActivity.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            startActivity(FindDetailsActivity.class, bundle, false);
        }

        // Both registrations are undone in onDestroy.
        MyApplication.registerAppDeskTopListener(this);
        EventBus.getDefault().register(this);
        // Requests location with request code 1001. Both callbacks are empty, so granting or
        // denying changes nothing on this screen.
        PermisstionUtil.requestPermissions(mContext, PermisstionUtil.LOCATION, 1001, "请求定位权限，根据当前定位信息推荐附近商家，如果禁止将默认您的位置为北京！",new PermisstionUtil.OnPermissionResult(){

            @Override
            public void granted(int RequestCode) {

            }

            @Override
            public void denied(int RequestCode) {

            }
        });
        initBottom();
        // The push alias is the user id, set only when the cached login flag is true.
        if (ACacheHelper.getBoolean("app_islogin", false)) {
            JpushUtils.setAliass(Userinfo.getInstence().getUserId());
        }

        upDataApp();

    }

    private void upDataApp() {
        MAppModel.updataApp(new RxObservable<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                // The dialog appears only for code 200 and a strictly newer server version. For
                // example, server 12 against local 11 shows it, while 12 against 12 does not. A
                // failed check is ignored.
                if (200 == versionBean.getCode()) {
                    int version_code = versionBean.getRes().getVersion_code();
                    if (version_code > getLocalVersion(mContext)) {
                        showUpdataDialog(versionBean.getRes().getDownload_url());
                    }
                }
            }

            @Override
            public void onFail(String err) {

            }
        });
    }

    private void showUpdataDialog(String url) {
        DialogUtils.showDialog(false, false, getSupportFragmentManager(), R.layout.dialog_updataapp, (holder, dialog) -> {
            TextView tvComfig = holder.getView(R.id.tvComfig);
            TextView tvCancel = holder.getView(R.id.tvCancel);
            MyProgress progress = holder.getView(R.id.progress);
            LinearLayout linoutBottom = holder.getView(R.id.linoutBottom);
            LinearLayout linoutUpdata = holder.getView(R.id.linoutUpdata);
            // Opens showing the confirm and cancel row, while the progress area stays hidden until
            // a download starts.
            linoutBottom.setVisibility(View.VISIBLE);
            linoutUpdata.setVisibility(View.GONE);

            tvComfig.setOnClickListener(v -> {
                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                // request() emits one combined result, so the download starts only when both
                // storage permissions are granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                linoutBottom.setVisibility(View.GONE);
                                linoutUpdata.setVisibility(View.VISIBLE);
                                final UpdataAPP updataAPP = new UpdataAPP(mContext);
                                updataAPP.setListener(new UpdataAPP.UpdataProgressListener() {
                                    @Override
                                    public void onStart(int max) {
                                        // Each progress callback is wrapped in runOnUiThread so
                                        // the view changes happen on the main thread, whichever
                                        // thread UpdataAPP calls from.
                                        runOnUiThread(() -> {
                                            progress.setMax(max);
                                        });
                                    }

                                    @Override
                                    public void onProgress(int index) {
                                        runOnUiThread(() -> {
                                            progress.setProgress(index);
                                        });
                                    }

                                    @Override
                                    public void onUpDataSuccess() {
                                        runOnUiThread(() -> {
                                            dialog.dismiss();
                                        });
                                    }

                                    @Override
                                    public void onProgressCancelled() {

                                    }

                                });
                                // Downloads from the URL taken from the version response.
                                updataAPP.updateAPP(url);
                            } else {
                                toastShort("拒绝权限无法更新app");
                            }
                        });
            });
            tvCancel.setOnClickListener(v -> dialog.dismiss());
        });
    }

    @Override
    public void clearTab() {
        if (null != textView) {
            textView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void hasOrder(OrderReceiveBus orderReceiveBus) {
        if (null != textView) {
            textView.setVisibility(View.VISIBLE);
        }
    }


    private void setBottomItem() {
        // Walks the navigation view's internal tree: child 0 is the menu view, and its child at
        // index 2 is the third tab's item view.
        BottomNavigationMenuView mainMenu = (BottomNavigationMenuView) bottomSheet.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) mainMenu.getChildAt(2);
        View commentBadge = LayoutInflater.from(this)
                .inflate(R.layout.bottomsheet_item, mainMenu, false);
        itemView.addView(commentBadge);
        textView = commentBadge.findViewById(R.id.texT);
        // The cast holds because BottomNavigationItemView is a FrameLayout. The badge is centred
        // horizontally, then pushed 16dp right and 4dp down.
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layout.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setMargins(DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 4), 0, 0);
        textView.setLayoutParams(layout);
    }

    /**
     * init Bottom
     */
    private void initBottom() {
        viewPager.setScanScroll(false);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 4 keeps the other pages alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        // Logged-in users start on page 0 and guests on page 1. The menu check below mirrors this,
        // and guests also get the selected news icon set by hand.
        viewPager.setCurrentItem(ACacheHelper.getBoolean("app_islogin", false) ? 0 : 1);
        if (ACacheHelper.getBoolean("app_islogin", false)) {
            bottomSheet.getMenu().getItem(0).setChecked(true);
        } else {
            bottomSheet.getMenu().getItem(1).setChecked(true);
            bottomSheet.getMenu().getItem(1).setIcon(R.mipmap.main_bottom2_select);

        }
        setBottomItem();
        bottomSheet.setOnNavigationItemSelectedListener(item -> {
            MenuItem shop = bottomSheet.getMenu().findItem(R.id.itemShop);
            MenuItem news = bottomSheet.getMenu().findItem(R.id.itemNews);
            MenuItem stock = bottomSheet.getMenu().findItem(R.id.itemStock);
            MenuItem myself = bottomSheet.getMenu().findItem(R.id.itemMyself);
            // The news icon is reset to unselected on every tap. Only the news case and the guest
            // dialog callbacks set the selected icon again.
            news.setIcon(R.mipmap.main_bottom2);
            switch (item.getItemId()) {
                case R.id.itemMyself:
                    // For a guest the page does not change. The dialog callback unchecks the
                    // tapped item and checks news instead.
                    if (!ACacheHelper.getBoolean("app_islogin", false)) {
                        DialogUtils.exitYouke(mContext, getSupportFragmentManager(), () -> {
                            myself.setChecked(false);
                            news.setChecked(true);
                            news.setIcon(R.mipmap.main_bottom2_select);
                        });
                        break;
                    }
                    // Tab to page mapping is myself 3, news 1, shop 0, stock 2.
                    viewPager.setCurrentItem(3, false);
                    break;
                case R.id.itemNews:
                    viewPager.setCurrentItem(1, false);
                    item.setIcon(R.mipmap.main_bottom2_select);
                    break;
                case R.id.itemShop:
                    if (!ACacheHelper.getBoolean("app_islogin", false)) {
                        DialogUtils.exitYouke(mContext, getSupportFragmentManager(), () -> {
                            shop.setChecked(false);
                            news.setChecked(true);
                            news.setIcon(R.mipmap.main_bottom2_select);
                        });
                        break;
                    }
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.itemStock:
                    if (!ACacheHelper.getBoolean("app_islogin", false)) {
                        DialogUtils.exitYouke(mContext, getSupportFragmentManager(), () -> {
                            stock.setChecked(false);
                            news.setChecked(true);
                            news.setIcon(R.mipmap.main_bottom2_select);
                        });
                        break;
                    }
                    viewPager.setCurrentItem(2, false);
                    break;
            }
            // Returning true lets the bar mark the tapped item as selected, even in the guest
            // cases, until the dialog callback moves it.
            return true;
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the menu by index, so this relies on the menu order matching the page
                // indices used above.
                bottomSheet.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @TargetApi(23)
    private void requestPermissions() {
        // Asks for every permission declared in the manifest, and the results come back through
        // onRequestPermissionsResult.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes every permission result to PermissionsManager so its pending result actions can
        // run.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // AppUtils.exit decides when to run the callback. Once it runs, back handling proceeds and
        // System.exit(0) ends the process.
        AppUtils.exit(() -> {
            super.onBackPressed();
            System.exit(0);
        });
    }

    @Override
    public void deskTop(boolean isFront) {
        if (isFront) {
            Log.e("Activity", "app进入前台");
        } else {
            Log.e("Activity", "app进入后台");
        }
    }

    @Override
    public void login(boolean success, String errorMsg) {
        if (success) {
            Log.e("融云", "融云登陆成功");
        } else {
            Log.e("融云", errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with initView, so the application and the event bus stop
        // delivering to a destroyed activity.
        MyApplication.unRegisterAppDeskTopListener(this);
        EventBus.getDefault().unregister(this);
    }
}
