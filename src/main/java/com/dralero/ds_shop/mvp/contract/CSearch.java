/*
 * Pairs a search view with its presenter, which loads tags and runs a filtered search, reporting
 * results or an empty state.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.FindListBean;
import com.dralero.ds_shop.mvp.bean.SearchTagBean;

public interface CSearch {
    interface IVSearch extends IBaseView {
        void getTagSucess(SearchTagBean bean);
        void searchSucess(FindListBean bean);
        void isEmpty();
    }

    interface IPSearch extends IBasePresenter {
        void getTag();
        /**
         * All three filters, the price included, are passed as strings.
         */
        void search(String name, String huajiaId, String price);
    }
}
