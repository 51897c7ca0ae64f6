/*
 * Declares an empty presenter interface and an empty view interface.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CMerchantShopItem {
    interface IPMerchantShopItem extends IBasePresenter {
    }
    interface IVMerchantShopItem extends IBaseView {
    }
}
