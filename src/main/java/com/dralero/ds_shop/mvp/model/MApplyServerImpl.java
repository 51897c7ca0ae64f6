/*
 * Submits one application as a string map through the API service and passes the response to the
 * caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MApplyServerImpl extends BaseModel {
    /**
     * 申请
     */
    public void addFwzInfo(Map<String, String> map, RxObservable observable){
        // The map goes out as given.
        apiService().addFwzInfo(map)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

}
