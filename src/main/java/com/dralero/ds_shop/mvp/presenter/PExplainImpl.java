/*
 * Presenter that only wires the explain view to a new MExplainImpl model and adds no behaviour of
 * its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CExplain;
import com.dralero.ds_shop.mvp.model.MExplainImpl;

public class PExplainImpl extends BasePresenter<CExplain.IVExplain, MExplainImpl> implements CExplain.IPExplain {

    public PExplainImpl(Context context, CExplain.IVExplain view) {
        super(context, view, new MExplainImpl());
    }
}
