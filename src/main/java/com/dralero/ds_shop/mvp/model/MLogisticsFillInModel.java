/*
 * Wraps two logistics API calls: fetching the list with no arguments, and submitting a shipment as
 * a string map.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MLogisticsFillInModel extends BaseModel {
    /**
     * 获取物流信息
     * @param rxObservable
     */
    public void getWuliuList(RxObservable rxObservable){
            // The list call sends no parameters.
            apiService().getWuliuList().compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 发货
     */
    public void getFahuo(Map<String, String> map, RxObservable observable){
        // The shipment map is sent as given.
        apiService().getFahuo(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
