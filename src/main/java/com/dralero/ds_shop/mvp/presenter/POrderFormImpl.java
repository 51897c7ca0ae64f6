/*
 * Connects its view to a new MOrderFormImpl through BasePresenter and adds no requests of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.COrderForm;
import com.dralero.ds_shop.mvp.model.MOrderFormImpl;

public class POrderFormImpl extends BasePresenter<COrderForm.IVOrderForm, MOrderFormImpl> implements COrderForm.IPOrderForm {
    public POrderFormImpl(Context mContext, COrderForm.IVOrderForm mView) {
        super(mContext, mView, new MOrderFormImpl());
    }
}
