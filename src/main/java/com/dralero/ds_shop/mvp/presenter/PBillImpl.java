/*
 * Presenter that only binds the CBill view to a new MBillImpl model through BasePresenter, adding
 * no operations.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CBill;
import com.dralero.ds_shop.mvp.model.MBillImpl;

public class PBillImpl extends BasePresenter<CBill.IVBill, MBillImpl> implements CBill.IPBill {
    public PBillImpl(Context context, CBill.IVBill iVBill) {
        super(context, iVBill, new MBillImpl());
    }
}
