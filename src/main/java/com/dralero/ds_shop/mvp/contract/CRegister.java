/*
 * Pairs a registration view with its presenter. The presenter requests a code for a phone and
 * submits phone, code and password. The view gets success, failure and login results, plus
 * countdown callbacks for the code timer.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;
import com.dralero.ds_shop.mvp.bean.LoginBean;

public interface CRegister {
    interface IVRegister extends IBaseView {
        //注册成功
        void registerSucess(String phone, String pwd);
        //注册失败
        void registerFails(String message);
        //登录成功
        void loginSucess(LoginBean bean);
        /**
         * The start, tick and finish callbacks let the presenter drive the resend timer, while the
         * view only renders it.
         */
        void startCountDown();
        void finishCountDown();
        /**
         * The remaining time arrives as a long number of seconds.
         */
        void showCountdown(long second);
    }

    interface IPRegister extends IBasePresenter {
        void getVerification();
        void getCode(String phone);
        void register(String phone, String code, String pwd);
    }
}
