/*
 * Lists a user's cart by int id and deletes cart entries, with each call subscribing the caller's
 * untyped observer to the service reply.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MShoppingCartImpl extends BaseModel {

    public void cartList(int id, RxObservable observable) {
        apiService()
                .cartList(id)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void cartDelete(int id, String cart_id, RxObservable observable) {
        // The int id comes before the cart_id string.
        apiService()
                .cartDelete(id, cart_id)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
