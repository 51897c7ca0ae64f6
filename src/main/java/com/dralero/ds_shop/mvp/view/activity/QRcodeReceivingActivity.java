/*
 * Shows a payment QR code for the current user and lets the user fix an amount on it. initView
 * first loads a code with no amount. Tapping the set-amount text opens SetMoneyActivity for a
 * result, and onActivityResult reloads the code with the returned amount and shows it. After that,
 * the same text clears the amount and reloads the plain code. getQrCode sends the phone and
 * optional amount to the server and stores the returned image URL, which the save action passes to
 * ImageSaveUtils.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.R;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CQRcodeReceiving;
import com.dralero.ds_shop.mvp.presenter.PQRcodeReceivingImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.glide.GlideUtils;
import com.dralero.ds_shop.utils.imageutil.ImageSaveUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码收款
 */

public class QRcodeReceivingActivity extends BaseActivity<PQRcodeReceivingImpl> implements CQRcodeReceiving.IVQRcodeReceiving {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.linoutMoney)
    LinearLayout linoutMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvSetMoney)
    TextView tvSetMoney;
    @BindView(R.id.tvSavePic)
    TextView tvSavePic;
    /**
     * The amount currently on the code; 0 means no amount is set.
     */
    private double money = 0.00;

    @Override
    public void createPresenter() {
        mPresenter = new PQRcodeReceivingImpl(mContext, this);
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("二维码收款");
        tvSetMoney.setOnClickListener(view -> {
             // The label text itself is the mode flag: "设置金额" means no amount is set, and any
             // other text means one is set and a tap clears it.
             if ("设置金额".equals(tvSetMoney.getText().toString())) {
                 startActivityForResult(new Intent(mContext, SetMoneyActivity.class), INTENT_SETMONEY);
             } else {
                 getQrCode(null);
                 money = 0.00;
                 tvSetMoney.setText("设置金额");
                 linoutMoney.setVisibility(View.GONE);
             }
        });
        // qrcodeurl stays null until the first load succeeds, so a tap before then passes null.
        tvSavePic.setOnClickListener(v -> ImageSaveUtils.saveImage(qrcodeurl, imgurl -> toastShort("保存成功")));
        getQrCode(null);
    }

    private String qrcodeurl;

    private void getQrCode(String money) {
        showLoading();
        Map<String, String> paramas = new HashMap<>();
        // An amount is sent only when it is non-empty; null leaves the key out, which gives a code
        // with no amount.
        if (money != null && !TextUtils.isEmpty(money)) {
            paramas.put("money", money);
        }
        // The user's phone number is sent with every request.
        paramas.put("phone", Userinfo.getInstence().getUser().getPhone());
        MAppModel.getQrCodeHarvest(paramas, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject s) {
                hideLoading();
                if (200 == s.get("code").getAsInt()) {
                    // The "res" field holds the image URL, kept for the save action.
                    qrcodeurl = s.get("res").getAsString();
                    GlideUtils.setBackgroud(ivQrCode, qrcodeurl, R.color.colorWhite);
                } else {
                    toastShort(s.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                toastShort(error);
            }
        });
    }

    public static final String KEY_MONEY = "money";
    /**
     * Request code that ties the SetMoneyActivity result back to this screen; KEY_MONEY names the
     * extra that activity returns.
     */
    public static final int INTENT_SETMONEY = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == INTENT_SETMONEY) {
            // A missing extra reads as 0.00 and shows the toast. For example, 12.5 reloads the
            // code with "12.5" and shows 12.5 on screen.
            money = data.getDoubleExtra(KEY_MONEY, 0.00);
            if (money <= 0) {
                toastShort("未设置金额");
            } else {
                getQrCode(String.valueOf(money));
                linoutMoney.setVisibility(View.VISIBLE);
                tvMoney.setText(String.valueOf(money));
                tvSetMoney.setText("清除金额");
            }
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_qrcodereceiving;
    }
}
