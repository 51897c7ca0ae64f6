/*
 * Connects its view to a new MMainFourImpl model through BasePresenter and adds no behaviour of
 * its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CMainFour;
import com.dralero.ds_shop.mvp.model.MMainFourImpl;

public class PMainFourImpl extends BasePresenter<CMainFour.IVMainFour, MMainFourImpl> implements CMainFour.IPMainFour {

    public PMainFourImpl(Context mContext, CMainFour.IVMainFour mView) {
        super(mContext, mView, new MMainFourImpl());
    }
}
