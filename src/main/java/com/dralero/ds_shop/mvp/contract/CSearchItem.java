/*
 * Pairs a search view with its presenter, which loads a full shelf list and runs a name search.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.mvp.bean.SearchAllBean;

public interface CSearchItem {
    interface IVSearchItem extends IBaseView {
        void searchSucess(SearchAllBean bean);
        void getHjSucess(HjAllListBean bean);
        /**
         * This pair lets the presenter toggle the result list's visibility, for example hiding it
         * when results are absent.
         */
        void showRecyclerView();
        void hideRecyclerView();
    }

    interface IPSearchItem extends IBasePresenter {
        void getHj();
        void search(String name);
    }

}
