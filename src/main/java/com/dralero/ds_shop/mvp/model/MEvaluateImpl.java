/*
 * Posts a product review as a string map and passes the response to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MEvaluateImpl extends BaseModel {
    /**
     * 商品评价
     */
    public void goodsPj(Map<String, String> map, RxObservable observable){
        // The map is sent unchanged, and the whole chain is written on one line.
        apiService().goodsPj(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }

}
