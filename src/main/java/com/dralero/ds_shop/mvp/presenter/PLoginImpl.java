/*
 * Drives the login screen. It checks the credentials, asks the model to log in, and on a 200 code
 * caches the user id, a logged-in flag and the account name, then fetches the full user profile.
 * Login runs as two chained requests, and the loading indicator stays up until the second one
 * ends. A failure at any step hides the indicator, shows a message and calls loginFails.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.LoginBean;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.mvp.contract.CLogin;
import com.dralero.ds_shop.mvp.model.MLoginImpl;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import org.greenrobot.eventbus.EventBus;

public class PLoginImpl extends BasePresenter<CLogin.IVLogin, MLoginImpl>
        implements CLogin.IPLogin {

    private boolean canLogin;


    public PLoginImpl(Context mContext, CLogin.IVLogin mView) {
        super(mContext, mView, new MLoginImpl());
    }


    @Override
    public void login(final String acount, String pwd, String lng, String lat) {
        // A null or empty account or password stops here without any network call; hideLoading
        // runs even though showLoading has not run yet.
        if (acount == null || TextUtils.isEmpty(acount) || pwd == null || TextUtils.isEmpty(pwd)) {
            mView.hideLoading();
            mView.toastShort("账号密码不能为空！！");
            mView.loginFails();
            return;
        }
        mView.showLoading();
        mModel.login(acount, pwd, lng, lat, new RxObservable<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                // Only code 200 counts as success. hideLoading is left to getUserinfo, so the
                // indicator stays visible across both requests.
                if (200 == bean.getCode()) {//登录成功
                    ACacheHelper.putInt("app_userid",bean.getRes().getId());
                    ACacheHelper.putBoolean("app_islogin",true);
                    // These cache entries are written before the profile request, so they stay
                    // even if getUserinfo later fails.
                    ACacheHelper.putString("app_admin",acount);
                    getUserinfo(bean.getRes().getId());
                } else {
                    mView.hideLoading();
                    mView.toastShort(bean.getMsg());
                    mView.loginFails();
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
                mView.loginFails();
            }
        });
    }

    public void getUserinfo(int userId){
        // The same id is passed for both parameters. On success the profile is stored in the
        // Userinfo singleton before loginSucess, so the next screen can read it.
        mModel.getUseInfo(userId, userId, new RxObservable<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                mView.hideLoading();
                if(200 == bean.getCode()){
                    Userinfo.getInstence().setUser(bean);
                    mView.loginSucess();
                }else{
                    mView.toastShort(bean.getMsg());
                    mView.loginFails();
                }
            }

            @Override
            public void onFail(String message) {
                mView.hideLoading();
                mView.toastShort(message);
                mView.loginFails();
            }

        });
    }

    private void loginApp() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
