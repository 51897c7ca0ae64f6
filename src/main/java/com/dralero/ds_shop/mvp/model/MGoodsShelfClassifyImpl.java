/*
 * Wraps three product shelf API calls: a paged product list filtered by two classify strings,
 * productOn for a string of ids, and a per-goods switch. Each one forwards its arguments, applies
 * RxTransformer.switchSchedulers with this model and subscribes the caller's observer, and no
 * state is kept.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MGoodsShelfClassifyImpl extends BaseModel {
    /**
     * 获取列表
     * @param userId
     * @param classified
     * @param goodsClassify
     * @param page
     * @param rxObservable
     */
    public void getProductList(String userId,String classified,String goodsClassify,
                               int page,RxObservable rxObservable){
        // page is sent as given, and this class does not count pages, so the caller must track
        // which page comes next.
        apiService().getProductList(userId, classified, goodsClassify, page)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * 上架
     */
    public void productOn(String ids,int type,int productType,RxObservable rxObservable){
        // type is sent as given, so the caller picks the operation.
        apiService().productOn(ids, type,productType)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     *  切换接口
     */
    public void switchButton(String userId,String goodsId,String orderType,RxObservable rxObservable){
        // orderType is a string and is passed through unchanged.
        apiService().switchButton(userId, goodsId, orderType)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
