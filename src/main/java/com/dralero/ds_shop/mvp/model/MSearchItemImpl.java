/*
 * Runs a keyword search through searchAll and fetches the full getAllHjList listing, subscribing
 * the caller's untyped observer to each reply.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MSearchItemImpl extends BaseModel {
    public void searchAll(String key, RxObservable observable) {
        apiService()
                .searchAll(key)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void getAllHjList(RxObservable observable) {
        // Takes no filter, unlike getHjList in MShelfManagerImpl, which needs a user id.
        apiService()
                .getAllHjList()
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
