package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;
import com.dralero.ds_shop.widget.LinePathView;

public class QianmingActivity extends BasicActivity {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnComfig)
    Button btnComfig;
    @BindView(R.id.ivYl)
    ImageView ivYl;
    @BindView(R.id.pathView)
    LinePathView pathView;

    @Override
    protected int getLayout() {
        return R.layout.activity_qianming;
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(view -> finish());
        tvTitle.setText("手写签名");
        pathView.init(20f, R.color.colorWhite, R.color.colorText33);
        pathView.setTouchListener(bitmap -> ivYl.setImageBitmap(bitmap));
        btnCancel.setOnClickListener(view -> {
            pathView.clear();
            pathView.init(20f, R.color.colorWhite, R.color.colorText33);

        });
        btnComfig.setOnClickListener(view -> {

        });


    }
}
