/*
 * Declares an empty presenter interface and an empty view interface for the map screen.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CGaodeMap {
    interface IPGaodeMap extends IBasePresenter {
    }
    interface IVGaodeMap extends IBaseView {
    }
}
