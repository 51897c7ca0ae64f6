/*
 * Pairs shelf product batch operations, a status switch and paged loading by mobile number with
 * view calls for refresh, more results and switch state.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CGoodsShelfClassify {
    interface IPGoodsShelfClassify extends IBasePresenter {

        /**
         * productOn takes the comma-joined ids, the operation (1 up, 2 down, 3 delete) and the
         * shelf's product type.
         */
        void productOn(String ids, int type, int productType);

        /**
         * refresh and loadMOre take the same mobile and page Strings, and each result arrives as a
         * raw JsonObject on its own view method.
         */
        void refresh(String mobile, String page);

        void productSwitch(String productId, String productStatus);

        void loadMOre(String mobile, String page);
    }

    interface IVGoodsShelfClassify extends IBaseView {
        void refreshSucess(JsonObject body);

        /**
         * The switch outcome comes back as one of two no-argument calls rather than a boolean.
         */
        void switchButtonOn();

        void switchButtonOff();

        void loadMOreSucess(JsonObject body);
    }
}
