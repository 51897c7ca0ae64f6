/*
 * Declares an empty presenter interface and an empty view interface for orders.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface COrderForm {
    interface IPOrderForm extends IBasePresenter {
    }

    interface IVOrderForm extends IBaseView {
    }
}
