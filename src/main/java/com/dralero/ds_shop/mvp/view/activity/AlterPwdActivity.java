/*
 * Serves two flows on one screen, chosen by the "title" extra. A password change or reset sends
 * phone, new password and code to the presenter's alterPwd. Any other title turns editPwd into a
 * new-phone field and calls alterTelNumb instead. The code button checks the phone with
 * AppUtils.isPhoneNumb before asking the presenter for a code, and the presenter then drives that
 * button through startCountDown, showCountdown and finishCountDown. Both success callbacks close
 * the activity.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CAlterPwd;
import com.dralero.ds_shop.mvp.presenter.PAlterPwdImpl;
import com.dralero.ds_shop.utils.AppUtils;

public class AlterPwdActivity extends BaseActivity<PAlterPwdImpl> implements CAlterPwd.IVAlterPwd {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editYzm)
    EditText editYzm;
    @BindView(R.id.tvYzm)
    TextView tvYzm;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.editPwd)
    EditText editPwd;
    @BindView(R.id.editPwdAgain)
    EditText editPwdAgain;
    @BindView(R.id.btnComfig)
    Button btnComfig;

    @Override
    public int setContentViewId() {
        return R.layout.activity_alterpwd;
    }

    @Override
    public void createPresenter() {
        // The presenter receives this activity as its view, so its results come back through the
        // IVAlterPwd methods below.
        mPresenter = new PAlterPwdImpl(mContext, this);
    }

    @Override
    protected void initView() {

        // A missing extra falls back to a default title that matches neither password title, so
        // opening without the extra leads to the phone-change flow.
        String title = getIntent().getStringExtra("title") == null ? "修个账户信息" : getIntent().getStringExtra("title");
        tvTitle.setText(title);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Any other title means changing the phone number: editPwd takes the new number
        if (!"修改密码".equals(title) && !"找回密码".equals(title)) {
            editPwd.setHint("请输入新手机号");
            editPwd.setInputType(InputType.TYPE_CLASS_PHONE);
            // The phone flow has no confirmation step, so the second field is hidden; the click
            // handler never reads it in that branch.
            editPwdAgain.setVisibility(View.GONE);
            editPwd.setCompoundDrawables(AppUtils.getDrawable(R.mipmap.icon_tel), null, null, null);

        }

        tvYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editPhone.getText().toString().trim();
                // An invalid number stops here with a toast, so no code request is sent and the
                // button keeps its normal state.
                if (!AppUtils.isPhoneNumb(phone)) {
                    toastShort("请输入正确的手机号！！");
                    return;
                }
                mPresenter.getCode(phone);
            }
        });
        btnComfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the title test from initView, so the fields read here match the
                // layout chosen above.
                if ("修改密码".equals(title) || "找回密码".equals(title)) {
                    String pwd = editPwd.getText().toString().trim();
                    String pwdAgain = editPwdAgain.getText().toString().trim();
                    // An empty password is rejected first. The confirmation must then match after
                    // both values are trimmed, so "abc " and "abc" count as equal.
                    if (TextUtils.isEmpty(pwd)) {
                        toastShort("密码不能为空！！");
                        return;
                    }
                    if (!TextUtils.equals(pwd, pwdAgain)) {
                        toastShort("两次密码输入不一致！！");
                        return;
                    }
                    // Arguments go in the order phone, new password, code, each trimmed.
                    mPresenter.alterPwd(editPhone.getText().toString().trim(), editPwd.getText().toString().trim(), editYzm.getText().toString().trim());
                } else {
                    // Unlike the password branch, these values are passed untrimmed, in the order
                    // phone, code, new phone number.
                    mPresenter.alterTelNumb(editPhone.getText().toString(),
                            editYzm.getText().toString(),
                            editPwd.getText().toString());
                }

            }
        });
    }

    @Override
    public void startCountDown() {
        // Turning off clicks for the countdown stops a second code request while one is still
        // running.
        tvYzm.setClickable(false);
        tvYzm.setBackgroundResource(R.drawable.shape_circle_solid_gray_dp5);
        tvYzm.setTextColor(ContextCompat.getColor(mContext, R.color.colorText66));
    }

    @Override
    public void finishCountDown() {
        // Restores the style, label and clickability that startCountDown and showCountdown
        // changed.
        tvYzm.setBackgroundResource(R.drawable.shape_circle_stroke_appcolor_dp5);
        tvYzm.setTextColor(ContextCompat.getColor(mContext, R.color.colorApp));
        tvYzm.setText("获取验证码");
        tvYzm.setClickable(true);
    }

    @Override
    public void showCountdown(long countdown) {
        // Shows the remaining seconds as the label, so a value of 42 is shown as "42秒".
        tvYzm.setText(countdown + "秒");
    }

    @Override
    public void alterPwdSucess() {
        finish();
    }

    @Override
    public void alterTelNumbSucess() {
        finish();
    }
}
