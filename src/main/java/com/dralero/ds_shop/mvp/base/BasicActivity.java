/*
 * Abstract base for activities without a presenter. onCreate applies status bar styling, calls
 * beforeSetContentView, sets the layout from getLayout, binds views, registers with
 * ActivityManager, and then calls init and initView in that order. An isTop flag, true from
 * onResume until onStop, decides whether showLoading may open the single loading dialog. It also
 * offers shortcuts for starting activities and reading the app's version.
 */
package com.dralero.ds_shop.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;
import com.dralero.ds_shop.widget.dialogfragment.BaseDialog;

public abstract class BasicActivity extends AppCompatActivity {

    public Context mContext;
    protected BaseDialog progressDialog;
    /**
     * True only between onResume and onStop. showLoading checks it so that no dialog opens while
     * the activity is not in the foreground.
     */
    private boolean isTop;

    //是否设置沉浸式
    protected boolean getTitleSetting() {
        return true;
    }

    protected boolean isUseThemestatusBarColor() {
        return true;
    }

    protected boolean isWithoutUseStatusBarColor() {
        return false;
    }

    /**
     * 填充状态栏颜色
     */
    protected int getStatusBarColor() {
        return R.color.colorApp;
    }

    protected abstract void initView();

    /**
     * Hook that runs after status bar styling and before the layout is set, for window setup that
     * must come before setContentView.
     */
    protected void beforeSetContentView() {

    }

    protected abstract int getLayout();

    /**
     * Hook that runs after binding and registration, just before initView.
     */
    protected void init() {

    }

    private void setTitle(boolean title_settings) {
        if (!title_settings) {
            return;
        }
        StatusUtils.setStatusBar(this, isUseThemestatusBarColor(), isWithoutUseStatusBarColor(), this.getStatusBarColor());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleSetting());
        beforeSetContentView();
        setContentView(getLayout());
        mContext = this;
        Log.e("activity", this.getLocalClassName());
        // Binding follows setContentView so that the annotated views exist.
        ButterKnife.bind(this);
        ActivityManager.getAppManager().addActivity(this);
        init();
        initView();
    }

    protected void startActivity(@NonNull Class<?> startClass, boolean finishSelf) {
        startActivity(new Intent(mContext, startClass));
        if (finishSelf) {
            finish();
        }
    }

    protected void startActivity(@NonNull Class<?> startClass, @NonNull Bundle bundle, boolean finishSelf) {

        Intent intent = new Intent(mContext, startClass);
        intent.putExtras(bundle);
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }


    /**
     * Only the first of the optional bundles is attached. With none, the intent carries no extras.
     */
    protected void startActivityForResult(@NonNull Class<?> startClass, int requestCode, Bundle... bundle) {
        Intent intent = new Intent(mContext, startClass);
        if (bundle != null && bundle.length > 0) {
            intent.putExtras(bundle[0]);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * Returns the installed versionCode, or 0 when the package cannot be found.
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
     * Returns the installed versionName, or an empty string when the package cannot be found.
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

    protected void showLoading() {
        // Needs both no current dialog and the foreground flag, so repeated calls open at most one
        // dialog.
        if (progressDialog == null && isTop) {
            progressDialog = DialogUtils.showLoading(getSupportFragmentManager());
        }
    }

    protected synchronized void hideLoading() {
        if (progressDialog != null) {
            Log.e("BaseActivity" + "test", "调用dialog, dialog != null");
            progressDialog.dismiss();
        }
        // Clearing the reference lets the next showLoading create a new dialog.
        progressDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTop = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isTop = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the list it was added to in onCreate.
        ActivityManager.getAppManager().finishActivity(this);

    }

    public void toastShort(String string) {
        ToastUtils.show(string);
    }
}
