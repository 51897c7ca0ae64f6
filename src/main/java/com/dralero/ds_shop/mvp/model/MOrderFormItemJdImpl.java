/*
 * Sends three order requests whose responses arrive as a Gson JsonObject. The waitPingjia and
 * orderReason lookups take one id, and orderDrawBack takes a user id and a refund id.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormItemJdImpl extends BaseModel {
    public void waitPingjia(int id, RxObservable<JsonObject> observable) {
        apiService().waitPingjia(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    public void orderReason(int id, RxObservable<JsonObject> observable) {
        apiService().orderReason(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    /**
     * Both arguments are int, so swapping user_id and refund_id still compiles. Keep this order,
     * which is the order the service method receives them in.
     */
    public void orderDrawBack(int user_id, int refund_id, RxObservable<JsonObject> observable) {
        apiService().orderDrawBack(user_id, refund_id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
}
