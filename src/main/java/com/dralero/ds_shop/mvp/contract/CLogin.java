package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CLogin {
    interface IPLogin extends IBasePresenter {
        /**
         * All four values are Strings, including lng and lat.
         */
        void login(String telNumb, String pwd, String lng, String lat);
    }

    interface IVLogin extends IBaseView {

        void loginSucess();

        void loginFails();

    }
}
