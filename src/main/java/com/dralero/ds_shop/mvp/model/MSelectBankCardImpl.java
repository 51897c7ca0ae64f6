/*
 * Sends one bankAddOrGet request with a caller-built string map and passes the untyped response to
 * the caller's observer. MTopUpImpl makes the same call.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MSelectBankCardImpl extends BaseModel {
    public void bankAddOrGet(Map<String, String> map, RxObservable observable){
        apiService().bankAddOrGet(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
