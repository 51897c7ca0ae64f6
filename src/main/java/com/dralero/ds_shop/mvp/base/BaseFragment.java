/*
 * Abstract base for MVP fragments that hold a presenter of type T. onCreateView styles the host
 * activity's status bar on every call. It inflates the layout, binds views, creates the presenter
 * and calls initView only on the first call, then caches the root view for later calls. A show
 * flag, true from onResume until onStop, controls the loading dialog so that it appears only while
 * the fragment is resumed. onDestroy asks the presenter to release its resources.
 */
package com.dralero.ds_shop.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseView {

    public T mPresenter;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for inflation and for the Activity cast in setTitle. onAttach runs before
        // onCreateView, so the field is set by the time those use it.
        mContext = context;
    }
    private BaseDialog dialog;
    public View mRootView;
    private boolean show;


    public abstract void createPresenter();

    protected boolean getTitleSetting() {
        return true;
    }

    protected boolean isUseThemestatusBarColor() {
        return true;
    }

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
        // The context given to onAttach must be an Activity, or this cast throws a
        // ClassCastException.
        StatusUtils.setStatusBar((Activity) mContext, isUseThemestatusBarColor(), isWithoutUseStatusBarColor(), this.getStatusBarColor());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(getTitleSetting());
        // The root view is reused when the view is requested again, so presenter creation and
        // initView happen once per fragment instance.
        if (mRootView == null) {
            // A layout id of 0 means the subclass gave no layout, so fail immediately.
            if (getLayoutRes() == 0) {
                throw new RuntimeException("layoutResID==-1 have u create your layout?");
            }
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = LayoutInflater.from(mContext).inflate(getLayoutRes(), container, false);
            ButterKnife.bind(this, mRootView);
            createPresenter();
            initView();
        }
        return mRootView;
    }

    protected abstract void initView();

    public abstract int getLayoutRes();

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment as resumed, which showLoading requires.
        show = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        show = false;
        // Dismisses any open loading dialog once the fragment stops.
        hideLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("Fragment", this.getClass().getSimpleName());
        }
    }

    @Override
    public void showLoading() {
        // Calls are ignored unless the fragment is resumed. Otherwise the current dialog is
        // dismissed first so only one shows, and a new one opens through the child fragment
        // manager.
        if (show) {
            hideLoading();
            dialog = DialogUtils.showLoading(getChildFragmentManager());
        }
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void toastShort(String string) {
        ToastUtils.show(string);
    }

    @Override
    public void toastLong(String string) {
        ToastUtils.showLong(string);
    }


    public void startActivity(Class<?> startClass) {
        startActivity(new Intent(mContext, startClass));
    }


    public void startActivity(Class<?> startClass, Bundle bundle) {
        Intent intent = new Intent(mContext, startClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();// 释放资源
        }
    }
    /**
     * Returns the versionCode of ctx's package, or 0 when the package is not found.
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

    /**
     * Returns the versionName of ctx's package, or an empty string when the package is not found.
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            LogUtil.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
