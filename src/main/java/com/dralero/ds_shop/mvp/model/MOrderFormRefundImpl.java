/*
 * Covers refund requests that all answer with a Gson JsonObject. orderRefund and orderReason take
 * one id, and appeal takes a user id and a refund id.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormRefundImpl extends BaseModel {

    public void orderRefund(int id, RxObservable<JsonObject> observable) {
        apiService().orderRefund(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    public void orderReason(int id, RxObservable<JsonObject> observable) {
        apiService().orderReason(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    /**
     * user_id precedes refund_id. Both are int, so a swapped call still compiles and reaches the
     * service with the ids reversed.
     */
    public void appeal(int user_id, int refund_id, RxObservable<JsonObject> observable) {
        apiService().appeal(user_id, refund_id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
}
