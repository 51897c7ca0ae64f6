/*
 * Requests the details of one order by id through the API service and passes the response on to
 * the caller's RxObservable.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderDetailsImpl extends BaseModel {

    public void orderDetails(int id, RxObservable observable) {
        apiService().orderDetails(id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
