/*
 * Loads user info by user id and type and hands the response to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MMainImpl extends BaseModel {
    public void getUserInfo(int userId, int type, RxObservable rxObservable){
        // The getUseInfo call receives type as its second argument.
        apiService().getUseInfo(userId, type)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
