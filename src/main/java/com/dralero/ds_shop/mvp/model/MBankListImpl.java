/*
 * Fetches the bank list, which takes no arguments, and delivers the response to the caller's
 * observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MBankListImpl extends BaseModel {
    /**
     * The observer is raw-typed, so the caller decides how to read the payload.
     */
    public void getBankList(RxObservable rxObservable){
        apiService().getBankList()
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
