/*
 * Sends top-up requests for a user id and an amount string through two endpoints. payForCZ answers
 * with a JsonObject and payForCZWx with a WxBaseBean. It also repeats the bankAddOrGet map call
 * from MSelectBankCardImpl.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MTopUpImpl extends BaseModel {

    public void payForCZ(int user_id, String user_amount, RxObservable<JsonObject> observable){
        // The amount is a string, so any number formatting must happen before this call.
        apiService().payForCZ(user_id,user_amount).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    public void payForCZWx(int user_id, String user_amount, RxObservable<WxBaseBean> observable){
        apiService().payForCZWx(user_id,user_amount).compose(RxTransformer.<WxBaseBean>switchSchedulers(this)).subscribe(observable);
    }

    public void bankAddOrGet(Map<String, String> map, RxObservable observable){
        apiService().bankAddOrGet(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }


}
