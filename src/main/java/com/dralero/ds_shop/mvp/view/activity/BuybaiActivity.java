package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CBuybai;
import com.dralero.ds_shop.mvp.presenter.PBuybaiImpl;

/**
 * Credit ("信用") page from the profile tab. Its presenter offers no requests and no endpoint gives a
 * credit line, so the page shows its labels only.
 */
public class BuybaiActivity extends BaseActivity<PBuybaiImpl> implements CBuybai.IVBuybai {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tvXinyong)
    TextView tvXinyong;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @Override
    public void createPresenter() {
        mPresenter = new PBuybaiImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_buybai;
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        tvTitle.setText("信用");
    }
}
