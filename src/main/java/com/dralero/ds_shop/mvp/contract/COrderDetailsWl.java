/*
 * Pairs order detail loading and order editing by int id with a raw JsonObject result and a
 * no-argument edit success call.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface COrderDetailsWl {
    interface IPOrderDetailsWl extends IBasePresenter {
        void getOrderDetails(int id);
        void orderEdit(int id);
    }

    interface IVOrderDetailsWl extends IBaseView {
        void getOrderSucess(JsonObject body);
        void orderEditSucess();
    }
}
