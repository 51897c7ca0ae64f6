/*
 * Sets up the bill screen as a tabbed pager with one BillFragment per entry in tabs. Each fragment
 * is built with its tab index, and the tab strip follows the pager. The presenter is created with
 * the context and this view, though no calls to it appear here.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CBill;
import com.dralero.ds_shop.mvp.presenter.PBillImpl;
import com.dralero.ds_shop.mvp.view.adapter.FgTableBean;
import com.dralero.ds_shop.mvp.view.adapter.FgVpAdapter;
import com.dralero.ds_shop.mvp.view.fragment.BillFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "账单": the wallet's money movements, one BillFragment page per type.
 */
public class BillActivity extends BaseActivity<PBillImpl> implements CBill.IVBill {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The array index is the type each page asks the pay log for: 0 all, 1 money in, 2 money out.
     */
    private String tabs[] = {"全部", "收入", "支出"};

    @Override
    public void createPresenter() {
        mPresenter = new PBillImpl(mContext, this);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener(v -> finish());
        tvTitle.setText("账单");
        List<FgTableBean<BillFragment>> list = new ArrayList<>();
        // Adding or reordering a tab changes the index each page receives, so tabs and the
        // fragment's type numbers must stay in step.
        for (int i = 0; i < tabs.length; i++) {
            FgTableBean<BillFragment> table = new FgTableBean<>();
            table.setFragment(BillFragment.newInstance(i));
            table.setTitle(tabs[i]);
            list.add(table);
        }
        viewPager.setAdapter(new FgVpAdapter<>(getSupportFragmentManager(), list));
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // never rebuilds a page or reloads its data.
        viewPager.setOffscreenPageLimit(tabs.length);
        // Runs after setAdapter so TabLayout can build one tab per existing page and keep tab and
        // page selection in sync both ways.
        tabLayout.setupWithViewPager(viewPager);
    }
}
