/*
 * Requests order details by id with the same orderDetails call as MOrderDetailsImpl and passes the
 * untyped response to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderQrDetailsImpl extends BaseModel {

    public void orderDetails(int id, RxObservable observable) {
        apiService().orderDetails(id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
