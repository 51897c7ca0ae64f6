/*
 * Shows the payment settings screen. One entry opens PayPasswordActivity to set or change the
 * payment password; the other opens it with a "forget" type. Each time the screen resumes, the
 * first entry's label is chosen from whether the current user already has a payment password.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.user.Userinfo;

public class PayManagerActivity extends BasicActivity{
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView  tvTitle;
    @BindView(R.id.tvSeek)
    TextView  tvSeek;
    @BindView(R.id.toolBar)
    Toolbar   toolBar;
    @BindView(R.id.tvSetPwd)
    TextView  tvSetPwd;
    @BindView(R.id.tvForgetPwd)
    TextView  tvForgetPwd;


    @Override
    protected void initView() {
        tvTitle.setText("支付管理");
        toolBar.setNavigationOnClickListener(v -> {
            finish();
        });
        tvSetPwd.setOnClickListener(v -> {
            //设置支付密码
            startActivity(PayPasswordActivity.class,false);
        });

        tvForgetPwd.setOnClickListener(v -> {
            //忘记支付密码
            Bundle bundle = new Bundle();
            bundle.putString("type","forget");
            // The only difference from the entry above is the "type" extra set to "forget", left
            // for PayPasswordActivity to read.
            startActivity(PayPasswordActivity.class,bundle,false);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_manager;
    }

    @Override
    protected void onResume() {
        // This is checked in onResume rather than initView, so the label reflects a password that
        // was set while the password screen was on top.
        super.onResume();
        //判断支付密码是否存在
        String dealPassword = Userinfo.getInstence().getUser().getDeal_pwd();
        // A null or empty deal password counts as none, and the label offers setting one. Any
        // other value offers changing it.
        if(dealPassword != null && !TextUtils.isEmpty(dealPassword)){
            //支付密码存在  修改支付密码
            tvSetPwd.setText("修改支付密码");
        }else{
            tvSetPwd.setText("设置支付密码");
        }
    }
}
