/*
 * Abstract base for MVP activities that hold a presenter of type T. onCreate runs a fixed setup
 * order that subclasses shape through hooks: screen orientation, status bar styling, layout,
 * presenter creation, view binding, registration with ActivityManager, and then initView. It
 * implements IBaseView with one shared loading dialog and toasts, keeps one reusable Snackbar, and
 * offers shortcuts for starting activities by class. onDestroy dismisses the loading dialog,
 * unregisters the activity and asks the presenter to release its resources.
 */
package com.dralero.ds_shop.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IBaseView {
    protected final String TAG = "Activity";
    /**
     * Assigned by the subclass in createPresenter. It may stay null, which onDestroy allows.
     */
    public T mPresenter;
    public Context mContext;
    protected Snackbar snackbar;

    protected BaseDialog progressDialog;


    /**
     * Must set mPresenter. It runs after setContentView and before ButterKnife binding.
     */
    public abstract void createPresenter();

    /**
     * Layout resource for setContentView. Returning 0 makes onCreate throw, and because it is
     * called twice it should return the same id each time.
     */
    public abstract int setContentViewId();

    /**
     * Returning false skips all status bar styling in setTitle.
     */
    protected boolean getTitleSetting() {
        return true;
    }

    /**
     * Returning true makes onCreate call setScreenOrientation before any other setup.
     */
    protected boolean isSetScreenOrientation() {
        return false;
    }

    protected void setScreenOrientation() {
    }


    /**
     * 是否使用theme中配置的statusBarColor
     */
    protected boolean isUseThemestatusBarColor() {
        return true;
    }


    /**
     * 是否不使用状态栏颜色
     *
     * @return true 表示不使用，例如全屏
     */
    protected boolean isWithoutUseStatusBarColor() {
        return false;
    }


    protected int getStatusBarColor() {
        return R.color.colorApp;
    }

    private void setTitle(boolean title_settings) {
        if (!title_settings) {
            return;
        }
        // The two flags and the color resource are passed together to StatusUtils, so a subclass
        // changes status bar styling by overriding these hooks.
        StatusUtils.setStatusBar(this, isUseThemestatusBarColor(), isWithoutUseStatusBarColor(), this.getStatusBarColor());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (isSetScreenOrientation()) {
            setScreenOrientation();
        }
        setTitle(getTitleSetting());
        super.onCreate(bundle);
        Log.e(TAG, getLocalClassName());
        mContext = this;
        // Fails at once when the subclass supplies no layout, instead of showing an empty screen.
        if (setContentViewId() == 0) {
            throw new RuntimeException("layoutResID==-1 have u create your layout?");
        }
        setContentView(setContentViewId());
        createPresenter();

        // Binding must follow setContentView so that the annotated views already exist in the
        // hierarchy.
        ButterKnife.bind(this);
        ActivityManager.getAppManager().addActivity(this);
        // Runs last, so subclasses see bound views and an already created presenter.
        initView();
    }

    @Override
    public void showLoading() {
        // Only one loading dialog at a time: repeated calls while one is open do nothing until
        // hideLoading clears the field.
        if (progressDialog == null) {
            progressDialog = DialogUtils.showLoading(getSupportFragmentManager());
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Clearing the reference lets the next showLoading create a fresh dialog.
        progressDialog = null;
    }


    /**
     * snackbar
     */
    public void showSnackbar(View targetView/*必须*/, int duration/*必须*/, String msg/*必须*/, @Nullable String label) {


        // The first call creates the Snackbar on targetView. Later calls reuse it and update only
        // the text and duration, so targetView matters only the first time.
        if (snackbar == null) {
            snackbar = Snackbar.make(targetView, msg, duration);
        } else {
            snackbar.setText(msg);
            snackbar.setDuration(duration);
        }

        if (label != null) {
            // Tapping the action passes the same label to snackbarOnclick.
            snackbar.setAction(label, v -> {
                snackbarOnclick(label);
            });
        }
        snackbar.show();
    }


    /**
     * Empty hook that subclasses override to react to Snackbar action taps.
     */
    public void snackbarOnclick(String label) {

    }

    /**
     * 启动Activity，可选择关闭当前页面。
     */
    public void startActivity(@NonNull Class<?> startClass, boolean finishSelf) {
        startActivity(new Intent(mContext, startClass));
        // With finishSelf true, this activity closes after launching the new one, so Back does not
        // return to it.
        if (finishSelf) {
            finish();
        }
    }


    /**
     * 携带Bundle启动Activity，可选择关闭当前页面。
     */
    public void startActivity(@NonNull Class<?> startClass, @NonNull Bundle bundle, boolean finishSelf) {

        Intent intent = new Intent(mContext, startClass);
        intent.putExtras(bundle);
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    /**
     * startActivityForResult   for  startActivity.
     *
     * @param requestCode onActivityResult请求码。
     */
    public void startActivityForResult(@NonNull Class<?> startClass, int requestCode) {
        startActivityForResult(new Intent(mContext, startClass), requestCode);
    }

    /**
     * startActivityForResult   for  startActivity.
     *
     * @param requestCode onActivityResult请求码。
     */
    public void startActivityForResult(@NonNull Class<?> startClass, @NonNull Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, startClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void toastShort(String string) {
        ToastUtils.show(string);
    }

    @Override
    public void toastLong(String string) {
        ToastUtils.showLong(string);
    }


    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog before the activity is torn down.
        hideLoading();
        super.onDestroy();
        // Removes this activity from the app-wide list it joined in onCreate.
        ActivityManager.getAppManager().finishActivity(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();// 释放资源
        }
    }
    /**
     * Returns the installed versionCode of ctx's package, or 0 when the package manager cannot
     * find the package.
     */
    public int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            LogUtil.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
