/*
 * Binds the CSmallDeal view to a new MSmallDealImpl model and adds no behaviour beyond what
 * BasePresenter provides.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CSmallDeal;
import com.dralero.ds_shop.mvp.model.MSmallDealImpl;

public class PSmallDealImpl extends BasePresenter<CSmallDeal.IVSmallDeal, MSmallDealImpl> implements CSmallDeal.IPSmallDeal {

    public PSmallDealImpl(Context mContext, CSmallDeal.IVSmallDeal mView) {
        super(mContext, mView, new MSmallDealImpl());
    }


}
