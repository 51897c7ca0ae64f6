/*
 * Pairs password and phone-number changes plus verification-code requests with success and
 * countdown calls on the view.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CAlterPwd {
    interface IPAlterPwd extends IBasePresenter {
        void alterPwd(String phone, String oldPwd, String newPwd);

        /**
         * Takes the current phone, the new phone and the entered code, all as Strings.
         */
        void alterTelNumb(String phone, String newPhone, String inCode);

        void getVerification();

        void getCode(String telNumb);
    }

    interface IVAlterPwd extends IBaseView {
        void alterPwdSucess();

        void alterTelNumbSucess();

        void finishCountDown();

        void showCountdown(long i);

        void startCountDown();
    }
}
