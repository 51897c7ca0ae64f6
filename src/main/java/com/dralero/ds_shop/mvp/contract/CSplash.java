/*
 * Pairs a splash view with its presenter, which fetches user info and signals success without
 * data.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CSplash{

    interface IVSplash extends IBaseView {
        void getUserinfoSucess();
    }

    interface IPSplash extends IBasePresenter {
        void getUserinfo();
    }
}
