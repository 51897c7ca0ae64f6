/*
 * Forwards Hj list and apply calls and three payment calls to the API service. Each method applies
 * RxTransformer.switchSchedulers with this model and subscribes the caller's observer. No state is
 * kept, so the calls do not depend on each other.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.pay.WxBaseBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MAddShelfImpl extends BaseModel {
    /**
     * 获取街区信息
     * @param userId
     * @param rxObservable
     */
    public void getAllHjList(int userId, RxObservable rxObservable){
        // The service takes the user id as a string, so the int is converted first: 42 is sent as
        // "42".
        apiService().getAllHjList(String.valueOf(userId))
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     *  申请街区
     * @param userId
     * @param hjId
     * @param rxObservable
     */
    public void applyHj(String userId,String hjId,RxObservable rxObservable){
        // Here both ids already arrive as strings and are passed unchanged.
        apiService().applyHj(userId, hjId)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * @param rxObservable
     */
    public void payForZFBYJ(int type, String orderNo, String sz,
                            RxObservable<JsonObject> rxObservable){
        // All three payment calls send the same type, orderNo and sz values, and only payForYuE
        // adds a fourth.
        apiService().payForZFBYJ(type, orderNo, sz)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 保证金微信支付
     * @param type
     * @param orderNo
     * @param sz
     * @param rxObservable
     */
    public void payForWXYJ(int type, String orderNo, String sz,RxObservable<WxBaseBean> rxObservable){
        // The observer is typed to WxBaseBean rather than JsonObject.
        apiService().payForWXYJ(type, orderNo, sz)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 保证金余额支付
     * @param type
     * @param orderNo
     * @param sz
     * @param paypwd
     * @param rxObservable
     */
    public void payForYuE(int type, String orderNo, String sz, String paypwd,
                          RxObservable<JsonObject> rxObservable){
        // paypwd is forwarded as given, with no checks made here.
        apiService().payForYuE(type, orderNo, sz, paypwd)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
