/*
 * Reloads the current user's profile from the model and replaces the data in the Userinfo
 * singleton when the server answers with code 200.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.contract.CMain;
import com.dralero.ds_shop.mvp.model.MMainImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PMainImpl extends BasePresenter<CMain.IVMain, MMainImpl> implements CMain.IPMain {


    public PMainImpl(Context mContext, CMain.IVMain mView) {
        super(mContext,mView, new MMainImpl());
    }


    @Override
    public void refreshUserinfo() {
        // Reads the id already held by Userinfo for both parameters, so it relies on an earlier
        // login having set it. Failures and non-200 codes are ignored and leave the old data in
        // place.
        mModel.getUserInfo(Userinfo.getInstence().getUserId(), Userinfo.getInstence().getUserId(), new RxObservable<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                if(200 == bean.getCode()){
                    Userinfo.getInstence().setUser(bean);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
