/*
 * Calls two endpoints keyed by an order id, waitGoods and orderEdit, and subscribes the caller's
 * untyped observer to each response.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormItemHyImpl extends BaseModel {
    public void waitGoods(int id, RxObservable observable) {
        apiService().waitGoods(id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }

    /**
     * Makes the same orderEdit call as MOrderDetailsWlImpl.
     */
    public void orderEdit(int id, RxObservable observable) {
        apiService().orderEdit(id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
