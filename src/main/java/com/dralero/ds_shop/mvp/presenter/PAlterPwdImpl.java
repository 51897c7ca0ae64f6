/*
 * Presenter for resetting the password and changing the phone number, both gated by a verification
 * code fetched with getCode. Each submit checks the phone format and a non-empty code before it
 * shows loading and calls the model. It then toasts the server's msg whatever the reply code is,
 * and calls the success callback only on 200. getCode triggers getVerification once the server
 * accepts the request, which starts a 60-second countdown whose timer is kept in a field so
 * onDestroy can cancel it.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.BaseBean;
import com.dralero.ds_shop.mvp.bean.CodeBean;
import com.dralero.ds_shop.mvp.contract.CAlterPwd;
import com.dralero.ds_shop.mvp.model.MAlterPwdImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PAlterPwdImpl extends BasePresenter<CAlterPwd.IVAlterPwd, MAlterPwdImpl> implements CAlterPwd.IPAlterPwd {
    /**
     * Null until getVerification first runs; each later call replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    public PAlterPwdImpl(Context context, CAlterPwd.IVAlterPwd iVAlterPwd) {
        super(context, iVAlterPwd, new MAlterPwdImpl());
    }

    @Override
    public void alterPwd(String tel, String pwd, String code) {
        // Validation stops at the first failure, phone before code, and returns without touching
        // the loading state; pwd is passed on unchecked.
        if (!AppUtils.isPhoneNumb(tel)) {
            mView.toastShort("请输入正确的手机号！！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mView.toastShort("验证码不能为空！！");
            return;
        }
        mView.showLoading();
        mModel.forgetPwd(tel, pwd, code, new RxObservable<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                // The server message is toasted for every reply, so a 200 reply shows the message
                // and then also reaches alterPwdSucess.
                mView.toastShort(bean.getMsg());
                if (200 == bean.getCode()) {
                    mView.alterPwdSucess();
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }

    @Override
    public void alterTelNumb(String tel, String code, String newTel) {
        // Only the current number tel is format-checked; newTel is sent as given.
        if (!AppUtils.isPhoneNumb(tel)) {
            mView.toastShort("请输入正确的手机号！！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mView.toastShort("验证码不能为空！！");
            return;
        }
        mView.showLoading();
        // The user id is converted to a String before it reaches the model.
        mModel.editTelNumb(String.valueOf(Userinfo.getInstence().getUserId()), tel, newTel, code,
                new RxObservable<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        mView.hideLoading();
                        mView.toastShort(bean.getMsg());
                        if (200 == bean.getCode()) {
                            mView.alterTelNumbSucess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.hideLoading();
                        mView.toastShort(message);
                    }
                });
    }

    @Override
    public void getCode(String phone) {
        // Unlike the two submits, phone is not checked here and reaches the model as entered.
        mView.showLoading();
        mModel.getCode(phone, new RxObservable<CodeBean>() {
            @Override
            public void onSuccess(CodeBean bean) {
                mView.hideLoading();
                // A non-200 reply and onFail both only hide loading, with no toast, so the user
                // gets no message and no countdown starts.
                if (200 == bean.getCode()) {
                    getVerification();
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
            }
        });
    }

    /**
     * 验证码倒计时（60秒，每秒刷新）
     */
    @Override
    public void getVerification() {
        // The view enters its countdown state before the timer is created, so it is ready before
        // the first showCountdown.
        mView.startCountDown();
        countDownTimer = TimerUtils.countDown(60000,
                1000, new TimerUtils.CountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remaining time reaches the view in seconds, e.g. 45 once 15 s have
                        // passed.
                        mView.showCountdown(millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        mView.finishCountDown();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from reaching the view after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
