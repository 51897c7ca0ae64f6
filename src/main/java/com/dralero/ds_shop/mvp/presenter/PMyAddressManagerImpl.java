/*
 * Loads, deletes and edits the current user's saved addresses. Each action sends the Userinfo user
 * id with its request and passes the returned AddressListBean to the matching view callback when
 * the code is 200. The view is also told about failures through fails(), toasts and ending the
 * refresh or loading state, depending on the action.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.AddressListBean;
import com.dralero.ds_shop.mvp.contract.CMyAddressManager;
import com.dralero.ds_shop.mvp.model.MMyAddressManagerImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PMyAddressManagerImpl extends BasePresenter<CMyAddressManager.IVMyAddressManager, MMyAddressManagerImpl>
        implements CMyAddressManager.IPMyAddressManager {
    public PMyAddressManagerImpl(Context mContext, CMyAddressManager.IVMyAddressManager mView) {
        super(mContext, mView, new MMyAddressManagerImpl());

    }

    @Override
    public void getAddress() {
        // finishRefresh runs first in both callbacks, so the pull-to-refresh state ends whatever
        // the outcome; a non-200 code and a transport failure both call fails().
        mModel.getAddress(Userinfo.getInstence().getUserId(), new RxObservable<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                mView.finishRefresh();
                if (200 == addressListBean.getCode()) {
                    mView.sucess(addressListBean);
                } else {
                    mView.fails();
                    mView.toastShort(addressListBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                mView.finishRefresh();
                mView.toastShort(e);
                mView.fails();
            }
        });
    }

    @Override
    public void deleteAddress(int pid) {
        // For a delete, a non-200 reply only shows its message, while a transport failure also
        // calls fails().
        mView.showLoading();
        mModel.deleteAddress(Userinfo.getInstence().getUserId(), pid, new RxObservable<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                mView.hideLoading();
                if (200 == addressListBean.getCode()) {
                    mView.deleteSucess(addressListBean);
                } else {
                    mView.toastShort(addressListBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                mView.hideLoading();
                mView.toastShort(e);
                mView.fails();
            }
        });
    }

    @Override
    public void editAddress(int pid) {
        // The fixed "1" is sent with every edit alongside the address id and user id.
        mModel.editAddress(pid, Userinfo.getInstence().getUserId(), "1",
                new RxObservable<AddressListBean>() {
                    @Override
                    public void onSuccess(AddressListBean addressListBean) {
                        mView.hideLoading();
                        // A non-200 reply only shows its message.
                        if (200 == addressListBean.getCode()) {
                            mView.editSucess(addressListBean);
                        } else {
                            mView.toastShort(addressListBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        mView.hideLoading();
                        mView.toastShort(e);
                        // As with delete, only a transport failure calls fails(), after hiding the
                        // indicator and showing the error.
                        mView.fails();
                    }
                });
    }
}
