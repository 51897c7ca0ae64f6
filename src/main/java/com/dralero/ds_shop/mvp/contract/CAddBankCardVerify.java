/*
 * Pairs card-adding and verification-code requests on the presenter side with countdown display
 * and card-added calls on the view side.
 */
package com.dralero.ds_shop.mvp.contract;

import com.dralero.ds_shop.mvp.base.IBasePresenter;
import com.dralero.ds_shop.mvp.base.IBaseView;

public interface CAddBankCardVerify {
    interface IPAddBankCardVerify extends IBasePresenter {

        void getVerification();

        /**
         * All six values are Strings, so the compiler cannot catch arguments passed in the wrong
         * positions.
         */
        void addCard(String cardType, String bankName, String subbranch,
                     String code, String cardNumb, String alipayAcountName);

        void getYzm(String tels);
    }

    interface IVAddBankCardVerify extends IBaseView {


        /**
         * The remaining count arrives as a long, while the start and finish calls carry no value.
         */
        void showCountdown(long i);

        void finishCountDown();

        void startCountDown();

        void addCardSucess();
    }
}
