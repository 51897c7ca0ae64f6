/*
 * Sets up a user-instructions screen whose layout holds a WebView and a toolbar. initView only
 * sets the title text and makes the toolbar's navigation button act as the back button.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CExplain;
import com.dralero.ds_shop.mvp.presenter.PExplainImpl;

/**
 * 用户说明
 */
public class ExplainActivity extends BaseActivity<PExplainImpl> implements CExplain.IVExplain {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @Override
    public void createPresenter() {
        mPresenter = new PExplainImpl(mContext, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("用户说明");

        // Navigation goes through onBackPressed, so it follows the same path as the system back
        // key.
        toolBar.setNavigationOnClickListener(v -> onBackPressed());


    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_explain;
    }
}
