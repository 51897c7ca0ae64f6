/*
 * Declares an empty presenter interface and an empty view interface for address management,
 * extending only the base types.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CAddressManager {
    interface IPAddressManager extends IBasePresenter {
    }

    interface IVAddressManager extends IBaseView {
    }
}
