/*
 * Pairs an order detail request by int id with a view call receiving an OrderDetailsBean.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.OrderDetailsBean;

public interface COrderDetails {
    interface IPOrderDetails extends IBasePresenter {
        void getOrderDetails(int id);
    }

    interface IVOrderDetails extends IBaseView {
        void getOrderSucess(OrderDetailsBean body);
    }
}
