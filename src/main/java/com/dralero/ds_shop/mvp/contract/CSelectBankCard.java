/*
 * Pairs a bank-card selection view with its presenter, which fetches the card list and hands back
 * its bean.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;

public interface CSelectBankCard {
    interface IVSelectBankCard extends IBaseView {
        void getCardListSucess(BankCardListBean bean);
    }

    interface IPSelectBankCard extends IBasePresenter {
        void getCardList();
    }
}
