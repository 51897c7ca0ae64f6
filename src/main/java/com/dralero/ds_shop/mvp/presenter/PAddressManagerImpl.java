/*
 * Presenter that only binds the CAddressManager view to a new MAddressManagerImpl model through
 * BasePresenter; it declares no operations, so all behavior comes from the base class.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CAddressManager;
import com.dralero.ds_shop.mvp.model.MAddressManagerImpl;

public class PAddressManagerImpl extends BasePresenter<CAddressManager.IVAddressManager, MAddressManagerImpl> implements CAddressManager.IPAddressManager {
    public PAddressManagerImpl(Context context, CAddressManager.IVAddressManager iVAddressManager) {
        super(context, iVAddressManager, new MAddressManagerImpl());
    }
}
