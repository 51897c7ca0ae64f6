/*
 * Presenter that only binds the CBuybai view to a new MBuybaiImpl model through BasePresenter,
 * adding no operations of its own.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CBuybai;
import com.dralero.ds_shop.mvp.model.MBuybaiImpl;

public class PBuybaiImpl extends BasePresenter<CBuybai.IVBuybai, MBuybaiImpl> implements CBuybai.IPBuybai {
    public PBuybaiImpl(Context context, CBuybai.IVBuybai iVBuybai) {
        super(context, iVBuybai, new MBuybaiImpl());
    }
}
