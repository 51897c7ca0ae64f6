/*
 * An address-management screen that only inflates its layout and creates its presenter with itself
 * as the view. initView sets up nothing.
 */
package com.dralero.ds_shop.mvp.view.activity;

import com.dralero.ds_shop.R;
import com.dralero.ds_shop.mvp.base.BaseActivity;
import com.dralero.ds_shop.mvp.contract.CAddressManager;
import com.dralero.ds_shop.mvp.presenter.PAddressManagerImpl;

public class AddressManagerActivity extends BaseActivity<PAddressManagerImpl> implements CAddressManager.IVAddressManager {

    @Override
    public int setContentViewId() {
        return R.layout.activity_addressmanager;
    }

    @Override
    public void createPresenter() {
        mPresenter = new PAddressManagerImpl(mContext, this);
    }

    @Override
    protected void initView() {

    }
}
