/*
 * Pairs a no-argument user info refresh on the presenter with a view interface that adds no
 * methods.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CMain {
    interface IPMain extends IBasePresenter {
        void refreshUserinfo();
    }
    interface IVMain extends IBaseView {
    }
}
