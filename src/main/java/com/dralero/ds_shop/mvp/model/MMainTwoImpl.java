/*
 * Wraps two list requests: a paged find list filtered by goods name and position, and a top list
 * that takes no arguments. Each one applies the scheduler transformer built from this model and
 * subscribes the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MMainTwoImpl extends BaseModel {
    /**
     * 获取发现列表
     * @param goodsName
     * @param lat
     * @param lng
     * @param rxObservable
     */
    public void findList(String goodsName,int page, double lat,double lng, RxObservable<FindListBean> rxObservable){
        // lat and lng are doubles and are passed in the same order as the parameters, lat first,
        // so swapping them still compiles.
        apiService().findList(goodsName, page, lat, lng)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 获取十大街区
     * @param rxObservable
     */
    public void sjTop(RxObservable<JsonObject> rxObservable){
        // sjTop takes no parameters.
        apiService().sjTop()
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
