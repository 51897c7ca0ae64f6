/*
 * Declares an empty presenter interface and an empty view interface, adding no members to the base
 * types.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CAlterInfo {
    interface IPAlterInfo extends IBasePresenter {
    }
    interface IVAlterInfo extends IBaseView {
    }
}
