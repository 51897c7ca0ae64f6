/*
 * Requests all reviews for one goods id and delivers the JsonObject response to the caller's
 * observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MGoodsEvImpl extends BaseModel {
    /**
     *根据商品Id获取所有评论
     */
    public void goodsEV(String goodsId, RxObservable<JsonObject> rxObservable){
        // The goods id is a string and is sent unchanged.
        apiService().goodsEV(goodsId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
