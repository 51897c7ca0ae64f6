/*
 * Shows an order's delivery details and applies an order change. getOrderDetails passes the raw
 * "res" object to the view without binding it to a bean. orderEdit reports success to the view and
 * then posts an OrderRefreshBus tagged "all" on the default EventBus so that subscribers can
 * reload their order lists. Both actions show a loading indicator and hide it in every callback.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bus.OrderRefreshBus;
import com.dralero.ds_shop.mvp.contract.COrderDetailsWl;
import com.dralero.ds_shop.mvp.model.MOrderDetailsWlImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;

public class POrderDetailsWlImpl extends BasePresenter<COrderDetailsWl.IVOrderDetailsWl, MOrderDetailsWlImpl> implements COrderDetailsWl.IPOrderDetailsWl {
    public POrderDetailsWlImpl(Context mContext, COrderDetailsWl.IVOrderDetailsWl mView) {
        super(mContext, mView, new MOrderDetailsWlImpl());
    }

    @Override
    public void getOrderDetails(int id) {
        mView.showLoading();
        mModel.orderDetails(id, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    JsonElement res = jsonObject.get("res");
                    // Only a non-null JSON object reaches the view; a 200 reply with any other
                    // "res" ends with just the indicator hidden.
                    if (res != null && !res.isJsonNull() && res.isJsonObject()) {
                        mView.getOrderSucess(res.getAsJsonObject());
                    }
                } else {
                    String msg = jsonObject.get("msg").getAsString();
                    mView.toastShort(msg);
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
            }
        });
    }

    @Override
    public void orderEdit(int id) {
        mView.showLoading();
        mModel.orderEdit(id, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean successBean) {
                mView.hideLoading();
                if (200 == successBean.getCode()) {
                    mView.orderEditSucess();
                    // Posted only after a 200 reply and after the view callback, so subscribers
                    // reload only after an edit that succeeded.
                    EventBus.getDefault().post(new OrderRefreshBus("all"));
                } else {
                    mView.toastShort(successBean.getMsg());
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
