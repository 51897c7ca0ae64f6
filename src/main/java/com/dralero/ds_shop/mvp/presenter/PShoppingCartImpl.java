/*
 * Drives the shopping cart screen: getCartList loads the current user's cart, and selectOrder
 * deletes the given entries and then reloads the cart so the view shows what remains. Reply codes
 * choose the view callback: 200 delivers the list, 201 is handed to isEmpty, and anything else
 * shows the server message.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.CartListBean;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.contract.CShoppingCart;
import com.dralero.ds_shop.mvp.model.MShoppingCartImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PShoppingCartImpl extends BasePresenter<CShoppingCart.IVShoppingCart, MShoppingCartImpl> implements CShoppingCart.IPShoppingCart {

    public PShoppingCartImpl(Context mContext, CShoppingCart.IVShoppingCart mView) {
        super(mContext, mView, new MShoppingCartImpl());
    }

    @Override
    public void getCartList() {
        mModel.cartList(Userinfo.getInstence().getUserId(), new RxObservable<CartListBean>() {
            @Override
            public void onSuccess(CartListBean cartListBean) {
                mView.hideLoading();
                if (200 == cartListBean.getCode()) {
                    mView.getCartListSucess(cartListBean);
                } else if (201 == cartListBean.getCode()) {
                    mView.isEmpty(cartListBean);
                } else {
                    mView.toastShort(cartListBean.getMsg());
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
    public void selectOrder(String ids) {
        // The user id is read again from Userinfo on each call, so both the delete and the reload
        // that follows act for whoever is logged in at that moment.
        mModel.cartDelete(Userinfo.getInstence().getUserId(), String.valueOf(ids), new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean successBean) {
                mView.hideLoading();
                // Both 200 and 203 count as a completed delete. Either one starts a fresh
                // getCartList instead of editing the shown list, so one delete leads to two
                // requests in a row.
                if (200 == successBean.getCode() || 203 == successBean.getCode()) {
                    getCartList();
                } else {
                    mView.toastShort(successBean.getMsg());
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
