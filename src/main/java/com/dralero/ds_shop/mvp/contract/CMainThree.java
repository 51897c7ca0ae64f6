/*
 * Pairs a no-argument shop info request with a view call receiving a DpInfoBean.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;

public interface CMainThree {
    interface IPMainThree extends IBasePresenter {
        void getDpInfo();
    }

    interface IVMainThree extends IBaseView {
        void getDpInfoSucess(DpInfoBean body);
    }
}
