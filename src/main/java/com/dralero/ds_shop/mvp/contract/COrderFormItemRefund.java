/*
 * Pairs refund listing, reason lookup and appeal requests with view calls for the list, the empty
 * case and the reasons.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

import java.util.List;

public interface COrderFormItemRefund {
    interface IPOrderFormItemRefund extends IBasePresenter {
        void orderRefund();
        /**
         * The position passed here comes back with the reasons on reasonSuccess, so the view can
         * match them to the item.
         */
        void orderReason(int position);
        /**
         * The reason is an int code, not text.
         */
        void appeal(int orderId,int reason);

    }

    interface IVOrderFormItemRefund extends IBaseView {
        void onSuccess(List<JsonObject> body);
        void onEmpty();
        void reasonSuccess(int position,List<JsonObject> body);

    }
}
