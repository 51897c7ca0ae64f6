/*
 * Binds the CVisitTime view to a new MVisitTimeImpl model and adds no behaviour beyond what
 * BasePresenter provides.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CVisitTime;
import com.dralero.ds_shop.mvp.model.MVisitTimeImpl;

public class PVisitTimeImpl extends BasePresenter<CVisitTime.IVVisitTime, MVisitTimeImpl> implements CVisitTime.IPVisitTime {

    public PVisitTimeImpl(Context mContext, CVisitTime.IVVisitTime mView) {
        super(mContext, mView, new MVisitTimeImpl());
    }


}
