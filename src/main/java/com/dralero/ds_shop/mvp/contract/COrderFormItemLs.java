/*
 * Pairs completed order listing and two deletions with a list of raw JsonObjects or an empty call
 * on the view.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

import java.util.List;

public interface COrderFormItemLs {
    interface IPOrderFormItemLs extends IBasePresenter {
        void orderOk();
        void cartDeleteOrder(int cartOrderId);
        /**
         * This deletion carries the list position, while cartDeleteOrder takes only an id.
         */
        void deleteOrder(int orderId,int position);
    }

    interface IVOrderFormItemLs extends IBaseView {
        void orderOkSucess(List<JsonObject> body);
        void isEmpty();

    }
}
