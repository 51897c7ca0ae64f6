/*
 * Presenter that connects the QR-code receiving view to a new MQRcodeReceivingImpl model through
 * BasePresenter, and adds no behaviour beyond that wiring.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.CQRcodeReceiving;
import com.dralero.ds_shop.mvp.model.MQRcodeReceivingImpl;

public class PQRcodeReceivingImpl extends BasePresenter<CQRcodeReceiving.IVQRcodeReceiving, MQRcodeReceivingImpl> implements CQRcodeReceiving.IPQRcodeReceiving {


    public PQRcodeReceivingImpl(Context context, CQRcodeReceiving.IVQRcodeReceiving iView) {
        super(context, iView, new MQRcodeReceivingImpl());
    }
}
