/*
 * Requests logistics details for an order number and a code, and passes the response to the
 * caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MLogisticsModel extends BaseModel {
    /**
     * 获取物流详情
     * @param orderNo
     * @param code
     * @param rxObservable
     */
    public void getLogisticsDetails(String orderNo, String code, RxObservable rxObservable){
        // Both values are strings and are sent unchanged.
        apiService().getLogisticsDetails(orderNo, code)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
