/*
 * Pairs pending-evaluation listing, refund reasons by goods id and a refund request with view
 * calls for the list, reasons and the empty case.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

import java.util.List;

public interface COrderFormItemJd {
    interface IPOrderFormItemJd extends IBasePresenter {
        void waitPingjia();
        void orderReason(int goodsId);
        /**
         * The reason is passed as an int, not as text.
         */
        void orderDrawBack(int orderId,int reason);
    }

    interface IVOrderFormItemJd extends IBaseView {
        void isEmpty();
        /**
         * Reasons return with a viewIndex, although orderReason takes a goodsId.
         */
        void orderReasonSuccess(int viewIndex,List<JsonObject> reason);
        void waitPingjiaSucess(List<JsonObject> body);

    }
}
