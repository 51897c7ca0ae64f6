/*
 * Pairs a no-argument bank list request with a view call receiving a BankListBean.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.BankListBean;

public interface CBankList {
    interface IPBankList extends IBasePresenter {
        void getList();
    }

    interface IVBankList extends IBaseView {
        void getListSucess(BankListBean body);
    }
}
