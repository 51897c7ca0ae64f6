/*
 * Pairs a refund detail request by int id with a view call receiving the raw JsonObject.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface COrderFormItemRefundDetail {
    interface IPOrderFormItemRefundDetail extends IBasePresenter {
        void orderRefundDetail(int id);
    }

    interface IVOrderFormItemRefundDetail extends IBaseView {
        void onSuccess(JsonObject body);
    }
}
