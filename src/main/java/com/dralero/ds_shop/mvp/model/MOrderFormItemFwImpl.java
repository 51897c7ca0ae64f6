/*
 * Groups calls for orders. It fetches an order's payment data as a WaitPayBean and makes two
 * delete requests, each taking an int id plus an order_id string.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormItemFwImpl extends BaseModel {
    public void waitPay(int id, RxObservable<WaitPayBean> observable) {
        apiService().waitPay(id).compose(RxTransformer.<WaitPayBean>switchSchedulers(this)).subscribe(observable);
    }

    public void orderDelete(int id, String order_id, RxObservable observable) {
        apiService().orderDelete(id, order_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }

    /**
     * Takes the same arguments as orderDelete but goes to the separate cartorderDelete endpoint.
     * Both calls compile with identical inputs, so callers must choose the right one themselves.
     */
    public void cartorderDelete(int id, String order_id, RxObservable observable) {
        apiService().cartorderDelete(id, order_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
