/*
 * Shows the orders screen, split into five tabs that are each backed by their own fragment.
 * initView pads the header below the status bar, sets the title and back action, then builds the
 * pages. Each entry of titles is paired with a fragment chosen by its 1-based index, wrapped in an
 * FgTableBean, and handed to an FgVpAdapter on the ViewPager. The TabLayout is then linked to the
 * ViewPager so swipes and tab taps stay in step.
 */
package com.dralero.ds_shop.mvp.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.COrderForm;
import com.dralero.ds_shop.mvp.presenter.POrderFormImpl;
import com.dralero.ds_shop.mvp.view.adapter.FgTableBean;
import com.dralero.ds_shop.mvp.view.adapter.FgVpAdapter;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemOrderOkFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitGoodsFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitPayFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitPingjiaFragment;
import com.dralero.ds_shop.mvp.view.fragment.OrderFormItemWaitRefundFragment;
import com.dralero.ds_shop.utils.statusbar.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on POrderFormImpl so the presenter built in createPresenter has that type, and implements
 * the view side of COrderForm for it to call back.
 */
public class OrderFormActivity extends BaseActivity<POrderFormImpl> implements COrderForm.IVOrderForm{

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
     * Holds the page list built in initFragemnt; it is null until initView has run.
     */
    private FgVpAdapter<Fragment> fgVpAdapter;
    private List<FgTableBean<Fragment>> informfragments;
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;

    /**
     * This order fixes both the tab order and the fragment choice. Position p gets type p+1, so
     * the first title gets type 1 and the WaitPay fragment, and the fifth gets type 5 and the
     * OrderOk fragment.
     */
    private String[] titles = {"待支付", "待收货", "待评价", "待退款", "已完成"};

    @Override
    public void createPresenter() {
        // Passes this activity as the view, so the presenter can call back into the
        // COrderForm.IVOrderForm methods.
        mPresenter = new POrderFormImpl(mContext,this);
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height pushes the header's content below the status
        // bar.
        relativeLayout2.setPadding(0, StatusUtils.getStatusBarHeight(mContext),0,0);
        tvTitle.setText("订单");
        toolBar.setNavigationOnClickListener(view -> onBackPressed());
        initFragemnt();
    }


    private void initFragemnt() {
        informfragments=new ArrayList<>();
        // The loop index is 0-based, so createFragment receives i+1, the 1-based type its switch
        // expects. For example, i=2 yields type 3 and the WaitPingjia fragment.
        for(int i=0;i<titles.length;i++){
            informfragments.add(createFragment(titles[i],i+1));
        }
        fgVpAdapter=new FgVpAdapter<>(getSupportFragmentManager(),informfragments);
        viewPager.setAdapter(fgVpAdapter);
        // Called after setAdapter, so the tab strip is built from the pages set just above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches pages without the smooth-scroll animation, so jumping
                // from the first tab to the last does not slide past the middle pages.
                viewPager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds one page: the fragment for type i, an argument bundle holding i under "type", and the
     * tab title.
     */
    private FgTableBean<Fragment> createFragment(String title, int i) {
        FgTableBean<Fragment> tableBean = new FgTableBean<>();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);

        Fragment fragment=null;
        // Types 1 to 5 each map to one fragment class, and any other value falls back to the
        // OrderOk fragment, so fragment is always assigned before setArguments runs.
        switch (i){
            case 1:
                fragment=OrderFormItemWaitPayFragment.newInstance();
                break;
            case 2:
                fragment=OrderFormItemWaitGoodsFragment.newInstance();
                break;
            case 3:
                fragment= OrderFormItemWaitPingjiaFragment.newInstance();
                break;
            case 4:
                fragment=OrderFormItemWaitRefundFragment.newInstance();
                break;
            case 5:
                fragment=OrderFormItemOrderOkFragment.newInstance();
                break;
                default:
                    fragment=OrderFormItemOrderOkFragment.newInstance();
        }
        // Setting the arguments here replaces any bundle the fragment already had, so "type" is
        // the only argument it receives.
        fragment.setArguments(bundle);
        tableBean.setFragment(fragment);
        tableBean.setTitle(title);
        return tableBean;
    }

    @Override
    protected boolean isUseThemestatusBarColor() {
        return false;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_orderform;
    }
}
