/*
 * Builds the order-management screen: a toolbar with a back action and a title, above a tab strip
 * bound to a pager of three order-list fragments. initView wires the back arrow, sets the title
 * and then builds the pages. Each page is an OrderFormManagerFragment created with its index in
 * tabs as its type, and the same index picks its tab title.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.COrderFormManager;
import com.dralero.ds_shop.mvp.presenter.POrderFormManagerImpl;
import com.dralero.ds_shop.mvp.view.adapter.FgTableBean;
import com.dralero.ds_shop.mvp.view.adapter.FgVpAdapter;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFormManagerActivity extends BaseActivity<POrderFormManagerImpl>
        implements COrderFormManager.IVOrderFormManager{

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSeek)
    TextView tvSeek;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.relTitle)
    RelativeLayout relTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Order matters here. Position i becomes both the fragment type and the tab title, so
     * reordering or adding entries changes which list each tab shows.
     */
    private String tabs[] = {"待接订单", "已接订单", "争议订单"};
    private FgVpAdapter<OrderFormManagerFragment> fgVpAdapter;

    @Override
    public void createPresenter() {
        mPresenter = new POrderFormManagerImpl(mContext, this);
    }

    @Override
    protected void initView() {
        toolBar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        tvTitle.setText("订单管理");
        initFragment();
    }

    /**
     * Builds one page per entry of tabs, in order. The TabLayout then mirrors the pager and takes
     * its labels from the adapter's page titles.
     */
    private void initFragment(){
        List<FgTableBean<OrderFormManagerFragment>> list = new ArrayList<>();
        for (int i=0; i<tabs.length; i++){
            list.add(createFragment(i));
        }
        fgVpAdapter = new FgVpAdapter<>(getSupportFragmentManager(), list);
        viewPager.setAdapter(fgVpAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * type must be a valid index into tabs (0 to 2), or the title lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private FgTableBean<OrderFormManagerFragment> createFragment(int type){
        FgTableBean<OrderFormManagerFragment> table = new FgTableBean<>();
        table.setFragment(OrderFormManagerFragment.newInstance(type));
        table.setTitle(tabs[type]);
        return table;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_orderformmanager;
    }

}
