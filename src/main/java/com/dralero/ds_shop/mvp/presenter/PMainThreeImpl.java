/*
 * Fetches shop info for the logged-in user's phone number. When the code string is "200" it caches
 * the result in the UserDpInfo singleton and then passes it to the view; any other code, or a
 * failed call, shows a toast instead.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.DpInfoBean;
import com.dralero.ds_shop.mvp.contract.CMainThree;
import com.dralero.ds_shop.mvp.model.MMainThreeImpl;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PMainThreeImpl extends BasePresenter<CMainThree.IVMainThree, MMainThreeImpl> implements CMainThree.IPMainThree {
    public PMainThreeImpl(Context mContext, CMainThree.IVMainThree view) {
        super(mContext, view, new MMainThreeImpl());
    }

    @Override
    public void getDpInfo() {
        mModel.dpInfo(Userinfo.getInstence().getUser().getPhone(), new RxObservable<DpInfoBean>() {
            @Override
            public void onSuccess(DpInfoBean dpInfoBean) {
                // hideLoading runs on both outcomes, although this method never calls showLoading
                // itself.
                mView.hideLoading();
                // The code is compared as a string here, unlike the integer code checks in
                // PMainOneImpl.
                if ("200".equals(dpInfoBean.getCode())) {
                    UserDpInfo.getInstence().setDpInfoBean(dpInfoBean);
                    mView.getDpInfoSucess(dpInfoBean);
                } else {
                    mView.toastShort(dpInfoBean.getMsg());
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
