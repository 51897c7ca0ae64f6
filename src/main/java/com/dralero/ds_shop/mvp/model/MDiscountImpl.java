/*
 * Wraps three coupon API calls: listing the coupons a user can use, listing coupons to claim by
 * type, and claiming one coupon by id. Each call forwards its arguments, applies the scheduler
 * transformer and subscribes the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MDiscountImpl extends BaseModel {
    /**
     * 可使用优惠券列表
     */
    public void yhqList(int userId, RxObservable rxObservable){
        // The user id is an int here, but the other two calls take it as a string.
        apiService().yhqList(userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 领取优惠券列表
     */
    public void getSjYhq(String type,String userId, RxObservable rxObservable){
        // type comes before userId in this call.
        apiService().getSjYhq(type,userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 领取优惠券
     */
    public void getShopYHQ(String id,String userId,String type,RxObservable<JsonObject> rxObservable){
        // In this call the argument order is id, then userId, then type.
        apiService().getShopYHQ(id,userId,type)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
