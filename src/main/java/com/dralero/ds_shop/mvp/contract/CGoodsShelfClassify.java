package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CGoodsShelfClassify {
    interface IPGoodsShelfClassify extends IBasePresenter {

        /**
         * productOn takes int paging, while refresh and loadMOre pass page as a String.
         */
        void productOn(String mobile, int page, int pagesize);

        void refresh(String mobile, String page);

        /**
         * productStatus is a String; the view has switchButtonOn and switchButtonOff.
         */
        void productSwitch(String productId, String productStatus);

        void loadMOre(String mobile, String page);
    }

    interface IVGoodsShelfClassify extends IBaseView {
        void refreshSucess(JsonObject body);

        void switchButtonOn();

        void switchButtonOff();

        void loadMOreSucess(JsonObject body);
    }
}
