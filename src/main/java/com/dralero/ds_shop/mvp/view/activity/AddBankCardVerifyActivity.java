/*
 * Second step of adding a bank card: it receives the holder, bank, card and ID values that
 * AddBankCardActivity put in its bundle. The user requests an SMS code for a phone number, and the
 * presenter then drives the code button through startCountDown, showCountdown and finishCountDown.
 * Submitting sends all of these values with the entered code to addCard. On success, addCardSucess
 * closes both this screen and the earlier form. The screen registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.app.ActivityManager;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.bus.CardRefreshBus;
import com.dralero.ds_shop.mvp.contract.CAddBankCardVerify;
import com.dralero.ds_shop.mvp.presenter.PAddBankCardVerifyImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBankCardVerifyActivity extends BaseActivity<PAddBankCardVerifyImpl> implements CAddBankCardVerify.IVAddBankCardVerify {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editTel)
    EditText editTel;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.btnYzm)
    Button btnYzm;
    @BindView(R.id.editYzm)
    EditText editYzm;
    @BindView(R.id.linout1)
    LinearLayout linout1;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    public int setContentViewId() {
        return R.layout.activity_addbankcardverify;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PAddBankCardVerifyImpl(mContext, this);
    }

    @Override
    protected void initView() {
        // EventBus registration requires at least one public @Subscribe method, and cardRefresh
        // provides it. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("添加银行卡");
        toolBar.setNavigationOnClickListener(view -> finish());
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or key gives empty strings, so the lambdas below never capture null.
        String username = bundle != null ? bundle.getString("username", "") : "";
        String bankName = bundle != null ? bundle.getString("bank_name", "") : "";
        String bankNum = bundle != null ? bundle.getString("bank_num", "") : "";
        String sfzNum = bundle != null ? bundle.getString("sfz_num", "") : "";
        //获取手机验证码
        btnYzm.setOnClickListener(view -> {
            // Sends the trimmed phone number, and the countdown callbacks then follow from the
            // presenter.
            mPresenter.getYzm(editTel.getText().toString().trim());
        });
        //提交验证
        btnSubmit.setOnClickListener(view -> {

            // The bank details come from the values captured at launch, while the phone number and
            // code are read fresh at each click.
            mPresenter.addCard(username, editTel.getText().toString().trim(), bankName, bankNum, editYzm.getText().toString().trim(), sfzNum);
        });
    }

    @Override
    public void addCardSucess() {
        // Finishing the earlier form means that backing out after success does not return to a
        // stale card form.
        ActivityManager.getAppManager().finishActivity(AddBankCardActivity.class);
        finish();
    }

    @Override
    public void startCountDown() {
        // Disabling the button stops repeat code requests while the countdown runs, and
        // finishCountDown turns it back on.
        btnYzm.setClickable(false);
        btnYzm.setBackgroundResource(R.drawable.shape_circle_solid_gray_dp5);
        btnYzm.setTextColor(ContextCompat.getColor(mContext, R.color.colorText66));
    }

    @Override
    public void showCountdown(long aLong) {
        // Shows the remaining count followed by a fixed suffix, so 42 is shown as 42 followed by
        // that suffix.
        btnYzm.setText(aLong + "秒");
    }

    @Override
    public void finishCountDown() {
        // Restores the button's look and label before clicks are allowed again, reversing
        // startCountDown.
        btnYzm.setBackgroundResource(R.drawable.shape_circle_stroke_appcolor_dp5);
        btnYzm.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        btnYzm.setText("获取验证码");
        btnYzm.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to an activity that has been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void cardRefresh(CardRefreshBus bus){
    }
}
