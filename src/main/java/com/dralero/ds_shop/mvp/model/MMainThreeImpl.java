/*
 * Loads shop info for a string shop id and delivers the response to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MMainThreeImpl extends BaseModel {
    /**
     * 获取店铺信息
     * @param shopId
     * @param rxObservable
     */
    public void dpInfo(String shopId, RxObservable rxObservable){
        // MMerchantShopImpl.getDpUserInfo makes the same dpInfo call.
        apiService().dpInfo(shopId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
