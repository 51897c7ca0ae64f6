/*
 * Loads the current user's order list for this tab and deletes orders from it. Results go to the
 * view passed to the constructor. Each request goes through the MOrderFormItemFwImpl model, using
 * the user id read from the Userinfo singleton. Every callback first hides the loading indicator.
 * A successful delete through either endpoint calls waitPay again, so the list reloads after the
 * change.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.bean.WaitPayBean;
import com.dralero.ds_shop.mvp.contract.COrderFormItemFw;
import com.dralero.ds_shop.mvp.model.MOrderFormItemFwImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class POrderFormItemFwImpl extends BasePresenter<COrderFormItemFw.IVOrderFormItemFw, MOrderFormItemFwImpl> implements COrderFormItemFw.IPOrderFormItemFw {
    public POrderFormItemFwImpl(Context context, COrderFormItemFw.IVOrderFormItemFw ivOrderFormItemFw) {
        super(context, ivOrderFormItemFw, new MOrderFormItemFwImpl());
    }

    @Override
    public void waitPay() {
        // Response code 200 hands the whole bean to the view through waitPaySucess. Code 201
        // reports an empty list with that bean, and any other code shows the server's message as a
        // toast.
        mModel.waitPay(Userinfo.getInstence().getUserId(), new RxObservable<WaitPayBean>() {
            @Override
            public void onSuccess(WaitPayBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode()) {
                    mView.waitPaySucess(bean);
                } else if (201 == bean.getCode()) {
                    mView.isEmpty(bean);
                } else {
                    mView.toastShort(bean.getMsg());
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
    public void deleteOrder(int id, int type) {
        // Type 1 goes to cartorderDelete and its separate endpoint, and every other type value
        // uses orderDelete; both send the id as a string.
        if (type == 1)
            cartorderDelete(id);
        else {
            mModel.orderDelete(Userinfo.getInstence().getUserId(), String.valueOf(id), new RxObservable<SuccessBean>() {
                @Override
                public void onSuccess(SuccessBean bean) {
                    mView.hideLoading();
                    // 203 is handled exactly like 200: both count as a completed delete and
                    // trigger a reload of the list through waitPay, with no toast.
                    if (200 == bean.getCode() || 203 == bean.getCode()) {
                        waitPay();
                    } else {
                        mView.toastShort(bean.getMsg());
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

    @Override
    public void cartorderDelete(int id) {
        mModel.cartorderDelete(Userinfo.getInstence().getUserId(), String.valueOf(id), new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                mView.hideLoading();
                if (200 == bean.getCode() || 203 == bean.getCode()) {
                    waitPay();
                } else {
                    mView.toastShort(bean.getMsg());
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
