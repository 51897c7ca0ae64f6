/*
 * Binds the payment view to a new MPaymentImpl model through BasePresenter and adds no methods
 * besides its constructor.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CPayment;
import com.dralero.ds_shop.mvp.model.MPaymentImpl;

public class PPaymentImpl extends BasePresenter<CPayment.IVPayment, MPaymentImpl> implements CPayment.IPPayment {
    public PPaymentImpl(Context context, CPayment.IVPayment iVPayment) {
        super(context, iVPayment, new MPaymentImpl());
    }
}
