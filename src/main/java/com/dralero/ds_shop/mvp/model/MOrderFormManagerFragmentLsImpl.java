/*
 * Issues the order-management requests. It loads untreated and already-handled order lists by page
 * and id, plus a dispute list by user id, all as OrderListBean. It also calls jiedan with an order
 * id and a user id, and accepts or rejects a refund with SuccessBean replies. Each method builds
 * one service request and composes it with RxTransformer.switchSchedulers given this model. It
 * then subscribes the caller's observer, and no state is kept between calls.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.OrderListBean;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MOrderFormManagerFragmentLsImpl extends BaseModel {

    public void untreatedOrderLists(String page, String id, RxObservable<OrderListBean> observable) {
        apiService().untreatedOrderLists(page, id).compose(RxTransformer.<OrderListBean>switchSchedulers(this)).subscribe(observable);
    }

    public void alreadyOrderLists(String page, String id, RxObservable<OrderListBean> observable) {
        // Delegates to untreatedOrderListsAlready on the service, not to untreatedOrderLists. Page
        // and id are both passed as strings.
        apiService().untreatedOrderListsAlready(page, id).compose(RxTransformer.<OrderListBean>switchSchedulers(this)).subscribe(observable);
    }

    //纠纷订单
    public void disputOrderLists(String userId, RxObservable<OrderListBean> observable) {
        apiService().disputOrderLists(userId).compose(RxTransformer.<OrderListBean>switchSchedulers(this)).subscribe(observable);
    }

    //抢单
    public void jiedan(String order_id, String user_id, RxObservable observable) {
        apiService().jiedan(order_id, user_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }

    public void agreeDrawBack(String refund_id, RxObservable<SuccessBean> observable) {
        apiService().agreeDrawBack(refund_id).compose(RxTransformer.<SuccessBean>switchSchedulers(this)).subscribe(observable);
    }

    public void rejectDrawBack(String user_id, String refund_id, RxObservable<SuccessBean> observable) {
        // Unlike agreeDrawBack, rejecting also needs the user_id, which goes before refund_id.
        apiService().rejectDrawBack(user_id, refund_id).compose(RxTransformer.<SuccessBean>switchSchedulers(this)).subscribe(observable);
    }

    public void orderReason(int user_id, RxObservable<JsonObject> observable) {
        // The argument named user_id is passed as the single int that orderReason takes.
        apiService().orderReason(user_id).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
}
