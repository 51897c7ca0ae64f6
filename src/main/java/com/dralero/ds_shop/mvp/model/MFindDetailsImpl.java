/*
 * Wraps the API calls behind a detail view: loading a goods detail, adding to the cart from a
 * string map, and the interest, un-interest and interest-check calls for a user and goods pair.
 * Every method forwards its arguments unchanged, applies the scheduler transformer built from this
 * model and subscribes the caller's observer. No state is kept, so the methods can be called in
 * any order.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MFindDetailsImpl extends BaseModel {
    /**
     * 获取发现详情
     * @param goodsId
     * @param userId
     * @param rxObservable
     */
    public void getGoodsDetailAll(int goodsId, int userId, RxObservable<JsonObject> rxObservable){
        // Here both ids are ints, while the three interest calls take them as strings, so a caller
        // holding ints must convert them.
        apiService().getGoodsDetailAll(goodsId, userId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 添加购物车
     */
    public void addCart(Map<String, String> map, RxObservable observable){
        // The cart map is passed through as it is.
        apiService().addCart(map).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
    /**
     * 关注
     */
    public void interest(String userId, String goodsId, RxObservable<JsonObject> rxObservable){
        // The same user id and goods id pair is used by interest, unInterest and isInterest.
        apiService().interest(userId, goodsId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 取消
     * @param rxObservable
     */
    public void unInterest(String userId,String goodsId,RxObservable<JsonObject> rxObservable){
        // unInterest takes the same two strings as interest.
        apiService().unInterest(userId, goodsId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 判断是否已关注
     * @param userId
     * @param goodsId
     * @param rxObservable
     */
    public void isInterest(String userId,String goodsId,RxObservable<JsonObject> rxObservable){
        // isInterest is the same API call that MMerchantShopImpl makes with a shop id.
        apiService().isInterest(userId, goodsId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
