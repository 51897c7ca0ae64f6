/*
 * Pairs shelf listing, applying and paying by shelf id with view calls for results, a payment
 * password dialog and payment outcomes.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.AddHjBean;
import com.dralero.ds_shop.mvp.bean.HjAllListBean;
import com.dralero.ds_shop.widget.PayPwdDialog;

public interface CAddShelf {
    interface IPAddShelf extends IBasePresenter {
        void getHj();

        void applyHj(String hjId);

        void payFor(String pass, String hjId);
    }

    interface IVAddShelf extends IBaseView {

        void sucess(HjAllListBean bean);

        /**
         * The view receives a PayPwdDialog.PayForListener, so it is handed the handler for the
         * dialog's input rather than creating one.
         */
        void showPayPwdDialog(PayPwdDialog.PayForListener payForlistener);

        void paySuccess(int flag, Object msg);

        /**
         * sucess is overloaded on HjAllListBean and AddHjBean, so a bare null argument is
         * ambiguous and must be cast to pick one.
         */
        void sucess(AddHjBean msg);
    }
}
