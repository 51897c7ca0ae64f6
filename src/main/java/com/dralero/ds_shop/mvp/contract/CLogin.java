package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CLogin {
    interface IPLogin extends IBasePresenter {
        /**
         * All four values are Strings, including pushId and curId.
         */
        void login(String telNumb, String pwd, String pushId, String curId);
    }

    interface IVLogin extends IBaseView {

        void loginSucess();

        void loginFails();

    }
}
