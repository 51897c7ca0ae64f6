/*
 * Pairs a top-merchant request and location-based refresh and paging with view calls for each
 * result and a top-list error.
 */
package com.dralero.ds_shop.mvp.contract;

import com.google.gson.JsonArray;
import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.FindListBean;

public interface CMainTwo {
    interface IPMainTwo extends IBasePresenter {
        void sjTop();
        /**
         * refresh takes longitude first while loadMore takes latitude first; both are doubles, so
         * a swapped call still compiles.
         */
        void refresh(double longitude, double latitude);

        void loadMore(double latitude, double longitude);

    }

    interface IVMainTwo extends IBaseView {
        void sjTopSucess(JsonArray body);

        void refreshSucess(FindListBean body);

        void loadMoreSucess(FindListBean body);

        void sjTopError();


    }
}
