/*
 * Fetches the current user's bank cards by sending the user id with type 2 to the model's
 * bankAddOrGet call. A 200 reply is passed to the view; any other reply toasts the server message.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.BankCardListBean;
import com.dralero.ds_shop.mvp.contract.CSelectBankCard;
import com.dralero.ds_shop.mvp.model.MSelectBankCardImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import java.util.HashMap;
import java.util.Map;

public class PSelectBankCardImpl extends BasePresenter<CSelectBankCard.IVSelectBankCard, MSelectBankCardImpl> implements CSelectBankCard.IPSelectBankCard {

    public PSelectBankCardImpl(Context context, CSelectBankCard.IVSelectBankCard iView) {
        super(context, iView, new MSelectBankCardImpl());
    }


    @Override
    public void getCardList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid",String.valueOf(Userinfo.getInstence().getUserId()));
        // Type 2 is the value this presenter sends to bankAddOrGet when listing cards.
        params.put("type","2");
        mModel.bankAddOrGet(params, new RxObservable<BankCardListBean>() {
            @Override
            public void onSuccess(BankCardListBean bankCardListBean) {
                // Both callbacks hide loading, so a caller that showed it before calling
                // getCardList sees it cleared either way.
                mView.hideLoading();
                if(200==bankCardListBean.getCode()){
                    mView.getCardListSucess(bankCardListBean);
                }else {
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
}
