/*
 * Shows the user's QR code image and keeps the screen behind a set deal password. initView wires
 * the toolbar and the tvSeek action, which opens QRcodeReceivingActivity, then requests the code
 * image by the user's phone through MAppModel. Each onResume checks the stored deal password and,
 * when it is unset, shows a dialog that either opens PayManagerActivity or closes this screen.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CPayment;
import com.dralero.ds_shop.mvp.presenter.PPaymentImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.dialog.DialogUtils;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class ReceiptActivity extends BaseActivity<PPaymentImpl> implements CPayment.IVPayment {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivQrCodeTop)
    ImageView ivQrCodeTop;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    @Override
    public int setContentViewId() {
        return R.layout.activity_payment;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PPaymentImpl(mContext, this);
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> {
            finish();
        });
        tvTitle.setText("二维码付款");
        tvSeek.setText("收款");
        tvSeek.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        setClickListener();
        getPayQrCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首付密码未设置弹框
        if (Userinfo.getInstence().getUser().getDeal_pwd() == null || TextUtils.isEmpty(Userinfo.getInstence().getUser().getDeal_pwd())) {
            DialogUtils.showDialog(getSupportFragmentManager(), R.layout.dialog_delete, false, (holder, dialog) -> {
                holder.setText(R.id.tvTitle, "未设置首付款密码，前往设置？");
                holder.getView(R.id.btnComfig).setOnClickListener(view -> {
                    dialog.dismiss();
                    startActivity(PayManagerActivity.class,false);
                });
                holder.getView(R.id.btnCancel).setOnClickListener(view -> {
                    dialog.dismiss();
                    finish();
                });
            });
        }
    }

    private void setClickListener() {
        tvSeek.setOnClickListener(view -> {
            startActivity(QRcodeReceivingActivity.class,false);
        });

    }

    private void getPayQrCode() {
        // The phone number of the cached user is the only key sent with the request.
        MAppModel.getPayQrCodeHarvest(Userinfo.getInstence().getUser().getPhone(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Only code 200 loads the image, using the res string as its source; any other
                // code, and onFail, leave ivQrCode as it was.
                if (200 == jsonObject.get("code").getAsInt()) {
                    GlideUtils.setBackgroud(ivQrCode, jsonObject.get("res").getAsString(), R.color.colorWhite);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
