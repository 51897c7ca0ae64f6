/*
 * Presenter for the bank-card verification step. getYzm checks the phone format and asks the model
 * for a code. On a 200 reply it starts a 60-second countdown through getVerification, whose ticks
 * and finish go to the view. addCard checks that the phone and yzm are filled, sends the card
 * details as a string map, and on a 200 reply posts CardRefreshBus on EventBus before telling the
 * view. The countDownTimer field keeps the running countdown so onDestroy can cancel it.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.mvp.bean.CodeBean;
import com.dralero.ds_shop.mvp.bus.CardRefreshBus;
import com.dralero.ds_shop.mvp.contract.CAddBankCardVerify;
import com.dralero.ds_shop.mvp.model.MAddBankCardVerifyImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.AppUtils;
import com.dralero.ds_shop.utils.TimerUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PAddBankCardVerifyImpl extends BasePresenter<CAddBankCardVerify.IVAddBankCardVerify, MAddBankCardVerifyImpl>
                    implements CAddBankCardVerify.IPAddBankCardVerify{
    
    /**
     * Timer from the most recent getVerification call. It stays null until the first call, which
     * is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;
    
    public PAddBankCardVerifyImpl(Context context, CAddBankCardVerify.IVAddBankCardVerify iv) {
        super(context, iv, new MAddBankCardVerifyImpl());
    }

    @Override
    public void addCard(String name, String phone, String type, String code, String yzm, String sfzNum) {
        // Only phone and yzm are checked. name, type, code and sfzNum go into the map exactly as
        // given, even if empty.
        if (TextUtils.isEmpty(phone)){
            mView.toastShort("请输入手机号！！");
            return;
        }
        if (TextUtils.isEmpty(yzm)){
            mView.toastShort("请输入验证码！！");
            return;
        }
        mView.showLoading();
        Map<String ,String > params = new HashMap<>();
        // The map holds only String values, so the numeric user id is converted first.
        params.put("uid",String.valueOf(Userinfo.getInstence().getUserId()));
        params.put("type","1");
        params.put("username",name);
        params.put("phone",phone);
        params.put("bank_name",type);
        params.put("bank_num",code);
        params.put("code",yzm);
        params.put("sfz_num",sfzNum);
        mModel.bankAddOrGet(params, new RxObservable<BankCardListBean>() {
            @Override
            public void onSuccess(BankCardListBean bankCardListBean) {
                mView.hideLoading();
                if (200 == bankCardListBean.getCode()){
                    // The refresh event is posted before addCardSucess, so any CardRefreshBus
                    // subscribers are notified before the view reacts.
                    EventBus.getDefault().post(new CardRefreshBus());
                    mView.addCardSucess();
                }else {
                    // A non-200 reply only toasts. Loading is already hidden and addCardSucess is
                    // not called.
                    mView.toastShort(bankCardListBean.getMsg());
                }
            }
            @Override
            public void onFail(String msg) {
                mView.hideLoading();
                mView.toastShort(msg);
            }
        });
    }

    @Override
    public void getYzm(String phone) {
        if (!AppUtils.isPhoneNumb(phone)){
            mView.toastShort("请输入正确的电话号码！！");
            return;
        }
        mModel.getCode(phone, new RxObservable<CodeBean>() {
            @Override
            public void onSuccess(CodeBean bean) {
                // Only code 200 starts the countdown. Other codes and request failures are ignored
                // without a toast, so the view shows nothing.
                if (200 == bean.getCode()){
                    getVerification();
                }
            }
            @Override
            public void onFail(String msg) {}
        });
    }

    @Override
    public void getVerification() {
        mView.startCountDown();
        // The total is 60 * 1000 = 60000 ms with a 1000 ms step. Each tick value from TimerUtils
        // goes unchanged to showCountdown.
        countDownTimer = TimerUtils.countDown(60 * 1000, 1000, new TimerUtils.CountDownTimerListener() {
            @Override
            public void onTick(long l) {
                mView.showCountdown(l);
            }
            @Override
            public void onFinish() {
                mView.finishCountDown();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further onTick or onFinish calls from reaching the view after
        // the presenter is destroyed.
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
