/*
 * Declares an empty presenter interface and an empty view interface for bills.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CBill {
    interface IPBill extends IBasePresenter {
    }

    interface IVBill extends IBaseView {
    }
}
