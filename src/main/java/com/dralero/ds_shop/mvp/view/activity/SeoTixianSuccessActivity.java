/*
 * Shows a confirmation screen, titled 提现成功, after a withdrawal is accepted; the toolbar's
 * navigation click closes it. Its layout is activity_seo_tixian_success, and the tvMenu and
 * ivEmpty fields are bound but not changed here.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BasicActivity;

public class SeoTixianSuccessActivity extends BasicActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @Override
    protected int getLayout() {
        return R.layout.activity_seo_tixian_success;
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现成功");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(v -> finish());
    }
}
