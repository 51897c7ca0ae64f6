/*
 * Pairs unpaid order listing and two deletions with view calls that receive a WaitPayBean for
 * either results or the empty case.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;

public interface COrderFormItemFw {
    interface IPOrderFormItemFw extends IBasePresenter {
        void waitPay();

        void cartorderDelete(int id);

        /**
         * Unlike cartorderDelete, this deletion also carries the list position.
         */
        void deleteOrder(int id,int position);
    }

    interface IVOrderFormItemFw extends IBaseView {
        void waitPaySucess(WaitPayBean bean);

        /**
         * isEmpty still receives the bean rather than no argument.
         */
        void isEmpty(WaitPayBean bean);

    }
}
