/*
 * Declares an empty presenter interface and an empty view interface, adding nothing to
 * IBasePresenter or IBaseView.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CAddBankCard {
    interface IPAddBankCard extends IBasePresenter {
    }

    interface IVAddBankCard extends IBaseView {
    }
}
