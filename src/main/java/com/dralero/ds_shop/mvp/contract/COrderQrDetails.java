/*
 * Pairs a view that receives one order's details bean with a presenter that requests those
 * details.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.OrderDetailsBean;

public interface COrderQrDetails {
    interface IVOrderQrDetails extends IBaseView {
        void getOrderSucess(OrderDetailsBean bean);
    }

    interface IPOrderQrDetails extends IBasePresenter {
        /**
         * The id is an int here, whereas the order-list contract passes order ids as strings.
         */
        void getOrderDetails(int sourceid);
    }
}
