/*
 * Settings screen that opens the password, pay manager and explanation screens, checks for an app
 * update and logs out. initView creates the logout model and sends the version request. The reply
 * is kept in versionBean and drives both the version label and what a tap on the update row does.
 * A tap with a newer version opens a download dialog that first asks for storage permission.
 * Logging out clears the push alias, the chat session and the cached login state, then returns to
 * the login chooser.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.jpush.JpushUtils;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.mvp.bean.LogoutBean;
import com.dralero.ds_shop.mvp.bean.VersionBean;
import com.dralero.ds_shop.mvp.model.MLogOutImpl;
import com.dralero.ds_shop.utils.ToastUtils;
import com.dralero.ds_shop.utils.UpdataAPP;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.widget.MyProgress;

import io.rong.imkit.RongIM;

/**
 * 设置
 */
public class SettingActivity extends BasicActivity {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tvAdmin)
    TextView tvAdmin;
    @BindView(R.id.tvExit)
    TextView tvExit;
    @BindView(R.id.tvPayPwd)
    TextView tvPayPwd;
    @BindView(R.id.tvExplain)
    TextView tvExplain;
    @BindView(R.id.versionName)
    TextView versionName;
    /**
     * Stays null until upDataApp succeeds, so a tap on the update row before that, or after a
     * failed request, shows the up-to-date toast.
     */
    private VersionBean versionBean;
    /**
     * Created in initView and used only by the exit button in exitApp.
     */
    private MLogOutImpl mModel;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mModel = new MLogOutImpl();
        tvTitle.setText("设置");
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Sends the version request during setup, so the label and versionBean are usually filled
        // before the user taps the update row.
        upDataApp();
    }

    @OnClick({R.id.linoutUpDataApp, R.id.tvAdmin, R.id.tvExit, R.id.tvPayPwd, R.id.tvExplain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog opens only when a reply exists, its code is 200 and its version_code is
            // above the installed one. For example, server 12 against local 11 opens it, while 11
            // against 11 shows the toast.
            case R.id.linoutUpDataApp:
                //去更新
                if (versionBean != null && 200 == versionBean.getCode() && versionBean.getRes().getVersion_code() > getLocalVersion(mContext)) {
                    //有新版本
                    showUpdataDialog(versionBean.getRes().getDownload_url());
                } else {
                    toastShort("当前已是最新版本！！");
                }
                break;
            case R.id.tvAdmin:
                // Passes the heading text to AlterPwdActivity as the "title" extra.
                startActivity(new Intent(mContext, AlterPwdActivity.class).putExtra("title", "修改密码"));
                break;
            case R.id.tvExit:
                exitApp();
                break;
            case R.id.tvPayPwd:
                startActivity(new Intent(mContext, PayManagerActivity.class));
                break;
            case R.id.tvExplain:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(new Intent(mContext, UserExplainActivity.class).putExtras(bundle));
                break;
        }
    }

    /*******************************
     *更新app
     ******************************/
    private void upDataApp() {
        MAppModel.updataApp(new RxObservable<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                // The reply is stored whatever its code, so onViewClicked repeats the code check
                // before offering the update.
                versionBean = bean;
                // Only a 200 reply with a higher version_code shows the new version name with the
                // red dot. Any other code, or an equal or lower version_code, shows the installed
                // version name with no drawable.
                if (200 == versionBean.getCode()) {
                    //有新版本
                    if (versionBean.getRes().getVersion_code() > getLocalVersion(mContext)) {
                        versionName.setText(String.format("有新版本%s", versionBean.getRes().getVersion_name()));
                        versionName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_circle_solid_red_oval, 0, 0, 0);
                    } else {
                        versionName.setText(String.format("当前版本%s", getLocalVersionName(mContext)));
                        versionName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    versionName.setText(String.format("当前版本%s", getLocalVersionName(mContext)));
                    versionName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            // A failed request leaves versionBean null and the label unchanged.
            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * 升级
     */
    private void showUpdataDialog(String downloadUrl) {
        DialogUtils.showDialog(false, false, getSupportFragmentManager(), R.layout.dialog_updataapp, (holder, dialog) -> {
            TextView tvComfig = holder.getView(R.id.tvComfig);
            TextView tvCancel = holder.getView(R.id.tvCancel);
            MyProgress progress = holder.getView(R.id.progress);
            LinearLayout linoutBottom = holder.getView(R.id.linoutBottom);
            LinearLayout linoutUpdata = holder.getView(R.id.linoutUpdata);
            // The dialog opens with the confirm and cancel row visible and the progress row
            // hidden. The two rows swap only after permission is granted.
            linoutBottom.setVisibility(View.VISIBLE);
            linoutUpdata.setVisibility(View.GONE);
            tvComfig.setOnClickListener(v -> {
                // Permission is asked on each confirm tap, and aBoolean is true only when both
                // storage permissions are granted.
                new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        //开始升级
                        linoutBottom.setVisibility(View.GONE);
                        linoutUpdata.setVisibility(View.VISIBLE);
                        // Each granted tap creates a new downloader that reports to the listener
                        // below.
                        UpdataAPP updataAPP = new UpdataAPP(mContext);
                        updataAPP.setListener(new UpdataAPP.UpdataProgressListener() {
                            @Override
                            public void onStart(int fileSize) {
                                // Every listener callback posts its UI change with runOnUiThread.
                                // onStart sets the bar's maximum to the file size, and onProgress
                                // moves the bar.
                                runOnUiThread(() -> progress.setMax(fileSize));
                            }

                            @Override
                            public void onProgress(int plus) {
                                runOnUiThread(() -> progress.setProgress(plus));
                            }

                            @Override
                            public void onProgressCancelled() {
                            }

                            @Override
                            public void onUpDataSuccess() {
                                // The dialog closes only on success. A cancelled download leaves
                                // it open with the progress row showing.
                                runOnUiThread(() -> dialog.dismiss());
                            }
                        });
                        updataAPP.updateAPP(downloadUrl);
                    } else {
                        toastShort("拒绝权限无法更新app");
                    }
                });
            });
            tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
        });
    }

    private void exitApp() {
        // Nothing is logged out until the exit button in this bottom sheet is tapped.
        DialogUtils.bottomDialog(mContext, R.layout.dialog_bottom, dialog -> {
            dialog.findViewById(R.id.tvExit).setOnClickListener(view -> {
                dialog.dismiss();
                // Local logout comes first: the push alias is set to 0, the chat session logs out,
                // and the cache stores a false login flag and user id -1. Then every open activity
                // is finished and the login chooser starts.
                JpushUtils.setAliass(0);
                RongIM.getInstance().logout();
                ACacheHelper.putBoolean("app_islogin", false);
                ACacheHelper.putInt("app_userid", -1);
                ActivityManager.getAppManager().finishAllActivity();
                startActivity(new Intent(mContext, SelectLoginActivity.class));
                // The server logout is not awaited. Success does nothing, and a failure only shows
                // its message as a toast.
                mModel.logout(new RxObservable<LogoutBean>() {
                    @Override
                    public void onSuccess(LogoutBean logoutBean) {

                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
            });
            dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> {
                dialog.dismiss();
            });
        });
    }
}
