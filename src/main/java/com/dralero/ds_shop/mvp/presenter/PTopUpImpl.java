/*
 * Handles account top-up: it lists the user's bank cards and starts a payment for a given price.
 * payForCZ expects a single string in "res", while payForCZWx receives a WxBaseBean that is handed
 * whole to the view. Each request needs code 200 to reach its success callback. Other codes show
 * the server message as a toast, and failures show the error text.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.mvp.contract.CTopUp;
import com.dralero.ds_shop.mvp.model.MTopUpImpl;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

public class PTopUpImpl extends BasePresenter<CTopUp.IVTopUp, MTopUpImpl> implements CTopUp.IPTopUp {

    public PTopUpImpl(Context mContext, CTopUp.IVTopUp mView) {
        super(mContext, mView, new MTopUpImpl());
    }

    @Override
    public void getCardList() {
        // The model takes its parameters as a string map, so the numeric user id is converted with
        // String.valueOf; for example, 42 becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(Userinfo.getInstence().getUserId()));
        map.put("type", "2");
        mModel.bankAddOrGet(map, new RxObservable<BankCardListBean>() {
            @Override
            public void onSuccess(BankCardListBean bankCardListBean) {
                mView.hideLoading();
                if (200 == bankCardListBean.getCode()) {
                    mView.getCardListSucess(bankCardListBean);
                } else {
                    mView.toastShort(bankCardListBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void payForCZ(String price) {
        mView.showLoading();
        mModel.payForCZ(Userinfo.getInstence().getUserId(), price, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                mView.hideLoading();
                // The reply is expected to hold a numeric "code", and a "msg" string is read
                // whenever the code is not 200.
                if (200 == jsonObject.get("code").getAsInt()) {
                    JsonElement res = jsonObject.get("res");
                    // The payment string is passed on only when res is a JSON primitive. A
                    // missing, null, object or array res ends the call with the loader hidden and
                    // no callback or message.
                    if (res != null && !res.isJsonNull() && res.isJsonPrimitive()){
                        mView.payForCzSucess(res.getAsString());
                    }
                } else {
                    mView.toastShort(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    /**
     * 微信充值
     */
    @Override
    public void payForWx(String price) {
        mView.showLoading();
        mModel.payForCZWx(Userinfo.getInstence().getUserId(), price, new RxObservable<WxBaseBean>() {
            @Override
            public void onSuccess(WxBaseBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    mView.payForCZWxSucess(bean);
                } else {
                    mView.toastShort(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }
}
