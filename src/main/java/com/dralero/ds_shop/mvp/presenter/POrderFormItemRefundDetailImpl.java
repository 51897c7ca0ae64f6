/*
 * Fetches the detail of one refund by its id and hands the res object to the view. The loading
 * indicator is shown before the request and hidden in both callbacks. A code other than 200 shows
 * msg as a toast.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.COrderFormItemRefundDetail;
import com.dralero.ds_shop.mvp.model.MOrderFormRefundDetailImpl;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class POrderFormItemRefundDetailImpl
        extends BasePresenter<COrderFormItemRefundDetail.IVOrderFormItemRefundDetail, MOrderFormRefundDetailImpl>
        implements COrderFormItemRefundDetail.IPOrderFormItemRefundDetail {


    public POrderFormItemRefundDetailImpl(Context context, COrderFormItemRefundDetail.IVOrderFormItemRefundDetail ivOrderFormItemRefundDetail) {
        super(context, ivOrderFormItemRefundDetail, new MOrderFormRefundDetailImpl());
    }

    @Override
    public void orderRefundDetail(int id) {
        mView.showLoading();
        mModel.orderRefundDetail(id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                // Only code 200 counts as success here; 201 or any other value goes to the toast
                // branch.
                if (200 == JsonUtils.getInt(bean, "code")) {
                    mView.onSuccess(JsonUtils.getJsonObject(bean, "res"));
                } else {
                    mView.toastShort(JsonUtils.getString(bean, "msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // On a failed request only the indicator is hidden; no message is shown to the
                // user.
                mView.hideLoading();
            }
        });
    }
}
