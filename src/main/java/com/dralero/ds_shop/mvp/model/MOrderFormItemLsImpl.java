/*
 * Confirms an order through orderOk, which returns a JsonObject, and offers the same two delete
 * calls as MOrderFormItemFwImpl, each taking an id and an order_id string.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormItemLsImpl extends BaseModel {

    public void orderOk(int id, RxObservable<JsonObject> observable) {
        apiService().orderOk(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    /**
     * The int id goes first and the order_id string second, matching the service method's
     * parameter order.
     */
    public void orderDelete(int id, String order_id, RxObservable observable) {
        apiService().orderDelete(id, order_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }

    public void cartorderDelete(int id, String order_id, RxObservable observable) {
        apiService().cartorderDelete(id, order_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
