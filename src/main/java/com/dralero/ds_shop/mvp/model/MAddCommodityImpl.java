/*
 * Issues two product API requests: one posts a request body the caller has built, and one fetches
 * tags for a numeric type. Each result goes to the caller's observer after the scheduler
 * transformer is applied.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.TagBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import okhttp3.RequestBody;

public class MAddCommodityImpl extends BaseModel {
    /**
     * 添加商品
     */
    public void addCommodity(RequestBody requestBody, RxObservable observable){
        // The body is sent unchanged, and this class adds no fields to it.
        apiService().addCommodity(requestBody)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }

    /**
     * 获取标签
     * @param type
     * @param rxObservable
     */
    public void getTags(int type, RxObservable<TagBean> rxObservable){
        // Only this call types its observer, as TagBean.
        apiService().getTags(type)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
