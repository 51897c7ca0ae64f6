/*
 * Decides at startup whether a stored login still holds before the view moves on. A user id of 0
 * is taken to mean nobody is logged in, so the "app_islogin" flag is cleared without a request.
 * Otherwise the user record is fetched: on code 200 it is stored in Userinfo, and on any other
 * code the flag is cleared.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.contract.CSplash;
import com.dralero.ds_shop.mvp.model.MSplashImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class PSplashImpl extends BasePresenter<CSplash.IVSplash, MSplashImpl> implements CSplash.IPSplash {

    public PSplashImpl(Context mContext, CSplash.IVSplash mView) {
        super(mContext, mView, new MSplashImpl());
    }

    @Override
    public void getUserinfo() {
        int userid = Userinfo.getInstence().getUserId();
        Log.e("userid:", userid + "");
        if (0 == userid) {
            ACacheHelper.putBoolean("app_islogin", false);
            mView.getUserinfoSucess();
        } else {
            // The same user id is passed as both arguments of getUserInfo.
            mModel.getUserInfo(userid, userid, new RxObservable<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    Log.e("Code:", userInfoBean.getCode() + "");
                    if (200 != userInfoBean.getCode()) {
                        ACacheHelper.putBoolean("app_islogin", false);
                    } else {
                        Userinfo.getInstence().setUser(userInfoBean);
                    }
                    mView.getUserinfoSucess();
                }

                @Override
                public void onFail(String msg) {
                    // On a failed request only a toast appears and getUserinfoSucess is not
                    // called, unlike every other branch.
                    mView.toastShort(msg);
                }
            });
        }
    }
}
