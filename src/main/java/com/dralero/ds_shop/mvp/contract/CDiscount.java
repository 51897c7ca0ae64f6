/*
 * Pairs three coupon queries with a view that gets either an empty signal or the raw JSON result.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonElement;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CDiscount {
    interface IPDiscount extends IBasePresenter {
        void getShopUHQ(String goodsId, String amount);
        void getUHQ();
        void getSJUHQ();
    }

    interface IVDiscount extends IBaseView {
        void isEmpty();
        /**
         * The body is a JsonElement, so it may be an object, array or primitive, and the view must
         * check its shape.
         */
        void getUHQSucess(JsonElement body);
    }
}
