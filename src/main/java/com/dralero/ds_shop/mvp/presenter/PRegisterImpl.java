/*
 * Handles registration by phone, password and SMS code, and drives the 60-second resend countdown.
 * getCode asks the model to send a code and, on a 200 reply, starts the countdown through
 * getVerification. register validates input and submits it; on success it tells the view and
 * caches the phone number. The running timer is kept in a field so onDestroy can cancel it when
 * the screen goes away.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.CodeBean;
import com.dralero.ds_shop.mvp.bean.RegisterBean;
import com.dralero.ds_shop.mvp.contract.CRegister;
import com.dralero.ds_shop.mvp.model.MRegisterImpl;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PRegisterImpl extends BasePresenter<CRegister.IVRegister, MRegisterImpl> implements CRegister.IPRegister {

    /**
     * Countdown started by getVerification, kept so onDestroy can cancel it; it stays null until a
     * countdown has been started.
     */
    private CountDownTimer countDownTimer;

    public PRegisterImpl(Context context, CRegister.IVRegister iView) {
        super(context, iView, new MRegisterImpl());
    }


    @Override
    public void register(String phone, String pwd, String code) {
        // The phone format is checked first, and the other two fields only for emptiness. The
        // first failure toasts and returns before any loading is shown.
        if (!AppUtils.isPhoneNumb(phone)) {
            mView.toastShort("请填写手机号！！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            mView.toastShort("密码不能为空！！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mView.toastShort("验证码不能为空！！");
            return;
        }
        mView.showLoading();
        mModel.register(phone, pwd, code, new RxObservable<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                // Only a 200 code reports success and stores the phone under the cache key
                // app_admin. The server message is toasted whatever the code, after loading is
                // hidden.
                if (200 == registerBean.getCode()) {
                    mView.registerSucess(phone, pwd);
                    ACacheHelper.putString("app_admin",phone);
                }
                mView.hideLoading();
                mView.toastShort(registerBean.getMsg());
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void getCode(String phone) {
        if (!AppUtils.isPhoneNumb(phone)) {
            mView.toastShort("请输入正确的手机号");
            return;
        }
        mView.showLoading();
        mModel.getCode(phone, new RxObservable<CodeBean>() {
            @Override
            public void onSuccess(CodeBean codeBean) {
                mView.hideLoading();
                // Any other code just hides loading, with no toast, and the countdown does not
                // start.
                if (200 == codeBean.getCode()) {
                    getVerification();
                }
            }

            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    /**
     * 倒计时
     */
    @Override
    public void getVerification() {

        mView.startCountDown();
        // The countdown runs 60000 ms in 1000 ms ticks. Integer division gives whole seconds left,
        // for example 59500 ms shows 59.
        countDownTimer =  TimerUtils.countDown(60000, 1000, new TimerUtils.CountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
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
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
