/*
 * Wraps two API calls used around adding a bank card: one requests a code for a phone number, and
 * one submits the card data as a string map.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MAddBankCardVerifyImpl extends BaseModel {
    /**
     * 获取验证码
     * @param telNuml
     * @param rxObservable
     */
    public void getCode(String telNuml, RxObservable rxObservable){
        // The request is built by the API service, then the scheduler transformer made from this
        // model is applied, and then the observer is subscribed.
        apiService().getCode(telNuml)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 添加银行卡
     */
    public void bankAddOrGet(Map<String, String> map, RxObservable rxObservable){
        // The map is sent as it is, so its keys must be the ones the service expects.
        apiService().bankAddOrGet(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
