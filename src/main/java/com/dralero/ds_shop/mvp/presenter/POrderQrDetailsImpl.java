/*
 * Fetches one order's details by id and reports to the view either the whole OrderDetailsBean or
 * the server's message.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.OrderDetailsBean;
import com.dralero.ds_shop.mvp.contract.COrderQrDetails;
import com.dralero.ds_shop.mvp.model.MOrderQrDetailsImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class POrderQrDetailsImpl extends BasePresenter<COrderQrDetails.IVOrderQrDetails, MOrderQrDetailsImpl> implements COrderQrDetails.IPOrderQrDetails {
    public POrderQrDetailsImpl(Context context, COrderQrDetails.IVOrderQrDetails iVOrderQrDetails) {
        super(context, iVOrderQrDetails, new MOrderQrDetailsImpl());
    }

    @Override
    public void getOrderDetails(int id) {
        // showLoading is paired with hideLoading in both callbacks, so the loader is cleared on a
        // non-200 code and on an outright failure; only code 200 passes the bean to
        // getOrderSucess.
        mView.showLoading();
        mModel.orderDetails(id, new RxObservable<OrderDetailsBean>() {
            @Override
            public void onSuccess(OrderDetailsBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    mView.getOrderSucess(response);
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }
}
