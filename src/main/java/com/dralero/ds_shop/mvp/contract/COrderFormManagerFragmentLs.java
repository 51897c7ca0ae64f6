/*
 * Pairs an order-list view with its presenter. The presenter declares paging (refresh, load more),
 * order actions and refund decisions, and the view declares matching result callbacks, including
 * an empty-list signal.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.OrderListBean;

import java.util.List;

public interface COrderFormManagerFragmentLs {
    interface IVOrderFormManagerFragmentLs extends IBaseView{
        void refreshSuccess(List<OrderListBean.ResBean> resBeanList);
        void loadMoreSuccess(List<OrderListBean.ResBean> resBeanList);
        void isEmpty();
        /**
         * The list items come as raw Gson JsonObject values, not mapped to a bean, so callers must
         * read fields by key.
         */
        void orderReasonSuccess(String status, List<JsonObject> list);
        void processOrder();
    }

    interface IOrderFormManagerFragmentLs extends IBasePresenter{
        void onRefresh();

        void onLoadMore();
        void disposeOrder(String orderId, String action);
        void orderReason(String action);
        void agreeDrawBack(String orderId);
        /**
         * The reason comes before the order id here, while disposeOrder and agreeDrawBack take the
         * id first, so callers must keep this argument order.
         */
        void rejectDrawBack(String reason, String orderId);
    }
}
