/*
 * Pairs a shelf-management view with its presenter, which fetches the shelf list bean.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.HuojiaListBean;

public interface CShelfManager {
    interface IVShelfManager extends IBaseView {
        void sucess(HuojiaListBean bean);
    }

    interface IPShelfManager extends IBasePresenter {
        void getHjList();
    }
}
