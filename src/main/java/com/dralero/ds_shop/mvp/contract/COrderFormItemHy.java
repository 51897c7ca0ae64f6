/*
 * Pairs a pending-goods list request and an order edit by id with an empty call and a list of raw
 * JsonObjects.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

import java.util.List;

public interface COrderFormItemHy {
    interface IPOrderFormItemHy extends IBasePresenter {
        void waitGoods();
        void orderEdit(int orderId);
    }

    interface IVOrderFormItemHy extends IBaseView {
        void isEmpty();

        void waitGoodsSucess(List<JsonObject> body);

    }
}
