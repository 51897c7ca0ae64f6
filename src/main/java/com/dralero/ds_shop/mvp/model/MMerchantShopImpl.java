/*
 * Wraps the API calls behind a shop page: loading shop info, checking interest, adding and
 * removing interest, and listing the shop's goods. Every method forwards its string arguments,
 * applies RxTransformer.switchSchedulers with this model and subscribes the caller's observer. No
 * state is kept between calls.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MMerchantShopImpl extends BaseModel {
    /**
     * 获取店铺信息
     */
    public void getDpUserInfo(String id, RxObservable<DpInfoBean> rxObservable){
        // This is the same dpInfo call that MMainThreeImpl makes, but here the observer is typed
        // to DpInfoBean.
        apiService().dpInfo(id)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 判断是否关注
     * @param userId
     * @param shopId
     * @param rxObservable
     */
    public void isInterest(String userId, String shopId, RxObservable<JsonObject> rxObservable){
        // The shop id fills the same second slot that MFindDetailsImpl fills with a goods id.
        apiService().isInterest(userId, shopId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 添加关注
     */
    public void interest(String userId,String shopId,RxObservable<JsonObject> rxObservable){
        // interest receives the same two strings as isInterest.
        apiService().interest(userId, shopId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 取消关注
     * @param userId
     * @param shopId
     * @param rxObservable
     */
    public void unInterest(String userId, String shopId, RxObservable<JsonObject> rxObservable){
        // unInterest receives the same two strings as interest.
        apiService().unInterest(userId, shopId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 获取发现列表
     * @param shopId
     * @param rxObservable
     */
    public void getGoodsList(String shopId, RxObservable<JsonObject> rxObservable){
        // Only the shop id is sent, as given.
        apiService().getGoodsList(shopId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
