/*
 * Loads one order's details by id and gives the parsed bean to the view when its code is 200;
 * otherwise it shows the reply's message or the failure text.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.OrderDetailsBean;
import com.dralero.ds_shop.mvp.contract.COrderDetails;
import com.dralero.ds_shop.mvp.model.MOrderDetailsImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class POrderDetailsImpl extends BasePresenter<COrderDetails.IVOrderDetails, MOrderDetailsImpl> implements COrderDetails.IPOrderDetails {
    public POrderDetailsImpl(Context mContext, COrderDetails.IVOrderDetails mView) {
        super(mContext, mView, new MOrderDetailsImpl());
    }

    @Override
    public void getOrderDetails(int id) {
        mModel.orderDetails(id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject reply) {
                // The shared orderDetails call answers a raw JsonObject; it is read into the bean here.
                OrderDetailsBean orderDetailsBean = new Gson().fromJson(reply, OrderDetailsBean.class);
                // The indicator is hidden after parsing; the code in the parsed bean is compared
                // as an int.
                mView.hideLoading();
                if (200 == orderDetailsBean.getCode()) {
                    mView.getOrderSucess(orderDetailsBean);
                } else {
                    mView.toastShort(orderDetailsBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
    }
}
