/*
 * Pairs a cart view with its presenter, which fetches the cart and selects an order by shelf id.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.CartListBean;

public interface CShoppingCart {
    interface IVShoppingCart extends IBaseView {
        void getCartListSucess(CartListBean bean);
        /**
         * Unlike the no-argument empty callbacks in other contracts, this one still receives the
         * bean.
         */
        void isEmpty(CartListBean bean);
    }

    interface IPShoppingCart extends IBasePresenter {
        void getCartList();
        void selectOrder(String huojiaId);
    }
}
