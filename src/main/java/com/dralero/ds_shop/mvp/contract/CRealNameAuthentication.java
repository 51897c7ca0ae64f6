/*
 * Pairs a real-name verification view with its presenter, which submits identity data and reports
 * back through a success callback carrying a bean or a fails callback with no arguments.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.RealNameAuthenticationBean;

import java.io.File;

public interface CRealNameAuthentication {
    interface IVRealNameAuthentication extends IBaseView {
        void sucess(RealNameAuthenticationBean bean);
        void fails();
    }

    interface IPRealNameAuthentication extends IBasePresenter {
        /**
         * The two card images go as File objects, and the token is passed in explicitly.
         */
        void relName(String realname, String idno, File fronImageUrl, File backImageUrl, String token);
    }
}
