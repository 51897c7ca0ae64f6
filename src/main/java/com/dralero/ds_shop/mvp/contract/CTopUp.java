/*
 * Pairs a top-up view with its presenter. The presenter fetches bank cards and starts a top-up
 * payment through either of two paths, each with its own success callback.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.pay.WxBaseBean;

public interface CTopUp {
    interface IVTopUp extends IBaseView {
        void getCardListSucess(BankCardListBean bean);
        /**
         * The success result is only a trade-number string.
         */
        void payForCzSucess(String out_trade_no);

        /**
         * The result here is a full bean, not a string.
         */
        void payForCZWxSucess(WxBaseBean orderBean);
    }

    interface IPTopUp extends IBasePresenter {
        void getCardList();
        void payForCZ(String recharge_money);

        void payForWx(String money);
    }
}
