/*
 * Sends the log-out request and hands the result to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MLogOutImpl extends BaseModel {
    /**
     * The call takes no arguments, only the observer.
     */
    public void logout(RxObservable rxObservable){
        apiService().logOut()
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
