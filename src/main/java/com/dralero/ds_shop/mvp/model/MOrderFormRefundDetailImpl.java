/*
 * Fetches refund details for one id, sends the request through RxTransformer.switchSchedulers and
 * delivers the reply as a Gson JsonObject to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormRefundDetailImpl extends BaseModel {
    public void orderRefundDetail(int id, RxObservable<JsonObject> observable) {
        apiService().orderRefundDetail(id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
}
