/*
 * Presenter that fetches the bank list from the model and hands it to the view on a 200 code, or
 * toasts the server message otherwise.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.BankListBean;
import com.dralero.ds_shop.mvp.contract.CBankList;
import com.dralero.ds_shop.mvp.model.MBankListImpl;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PBankListImpl extends BasePresenter<CBankList.IVBankList, MBankListImpl> implements CBankList.IPBankList {
    public PBankListImpl(Context context, CBankList.IVBankList iVBankList) {
        super(context, iVBankList, new MBankListImpl());
    }

    @Override
    public void getList() {

        // The request takes no user data; hideLoading runs on both outcomes, and this method does
        // not call showLoading itself.
        mModel.getBankList(new RxObservable<BankListBean>() {
            @Override
            public void onSuccess(BankListBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    mView.getListSucess(bean);
                } else {
                    mView.toastShort(bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
            }
        });
    }
}
