/*
 * Wraps two order endpoints keyed by an order id: details come back as a Gson JsonObject, while
 * the orderEdit result goes to an untyped observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderDetailsWlImpl extends BaseModel {
    public void orderDetails(int id, RxObservable<JsonObject> observable) {
        apiService().orderDetails(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }

    public void orderEdit(int id, RxObservable observable) {
        // Raw observer, so the response type gets no compile-time check.
        apiService().orderEdit(id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
