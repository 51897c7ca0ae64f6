/*
 * Declares an empty presenter interface and an empty view interface.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CGroupChat {
    interface IPGroupChat extends IBasePresenter {
    }

    interface IVGroupChat extends IBaseView {
    }
}
