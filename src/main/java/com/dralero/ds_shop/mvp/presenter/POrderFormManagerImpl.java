/*
 * Connects the order form manager view to a newly created MOrderFormManagerImpl model through
 * BasePresenter; it declares nothing besides its constructor, so it only fixes the view and model
 * types.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.COrderFormManager;
import com.dralero.ds_shop.mvp.model.MOrderFormManagerImpl;

public class POrderFormManagerImpl extends BasePresenter<COrderFormManager.IVOrderFormManager, MOrderFormManagerImpl> implements COrderFormManager.IPOrderFormManager {
    public POrderFormManagerImpl(Context context, COrderFormManager.IVOrderFormManager iVOrderFormManager) {
        super(context, iVOrderFormManager, new MOrderFormManagerImpl());
    }
}
