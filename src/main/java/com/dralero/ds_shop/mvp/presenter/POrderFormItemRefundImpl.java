/*
 * Lists the user's refund orders and lets the user file an appeal against one of them. orderReason
 * loads the selectable reasons and returns them to the view with the order id. appeal sends the
 * order id and reason id, and a 200 answer reloads the list through orderRefund. Response fields
 * are read with JsonUtils, and any non-200 code shows the msg field as a toast.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.contract.COrderFormItemRefund;
import com.dralero.ds_shop.mvp.model.MOrderFormRefundImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class POrderFormItemRefundImpl extends BasePresenter<COrderFormItemRefund.IVOrderFormItemRefund, MOrderFormRefundImpl> implements COrderFormItemRefund.IPOrderFormItemRefund {


    public POrderFormItemRefundImpl(Context context, COrderFormItemRefund.IVOrderFormItemRefund ivOrderFormItemRefund) {
        super(context, ivOrderFormItemRefund, new MOrderFormRefundImpl());
    }

    @Override
    public void orderRefund() {
        mModel.orderRefund(Userinfo.getInstence().getUserId(), new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                mView.hideLoading();
                if (200 == JsonUtils.getInt(bean, "code")) {
                    mView.onSuccess(JsonUtils.getArrayList(bean, "res"));
                } else {
                    mView.toastShort(JsonUtils.getString(bean, "msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                // Failures hide the indicator without telling the user why.
                mView.hideLoading();
            }
        });
    }

    @Override
    public void orderReason(int id) {
        // Reasons are requested with the fixed argument 3. The id is not sent and only passes back
        // to reasonSuccess.
        mModel.orderReason(3, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                if (200 == JsonUtils.getInt(bean, "code")) {
                    mView.reasonSuccess(id, JsonUtils.getArrayList(bean, "res"));
                } else {
                    mView.toastShort(JsonUtils.getString(bean, "msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void appeal(int id, int reasonId) {
        mModel.appeal(id, reasonId, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                if (200 == JsonUtils.getInt(bean, "code")) {
                    // Success triggers a fresh orderRefund so the list reflects the appeal. The
                    // loading indicator is then hidden by orderRefund's own callback.
                    orderRefund();
                } else {
                    mView.toastShort(JsonUtils.getString(bean, "msg"));
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
            }
        });
    }
}
