package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.mvp.bean.LoginBean;
import com.dralero.ds_shop.mvp.bean.UserInfoBean;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MLoginImpl extends BaseModel {
    /**
     * 登录
     * @param telnumb
     * @param pwd
     * @param rxObservable
     */
    public void login(String telnumb, String pwd,String lng,String lat, RxObservable<LoginBean> rxObservable){
        // lng and lat are sent along with the credentials on every login.
        apiService().login(telnumb, pwd,lng,lat)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
    /**
     * This is the same service call as MMainImpl.getUserInfo, but the observer here is typed as
     * UserInfoBean.
     */
    public void getUseInfo(int userId, int userType, RxObservable<UserInfoBean> rxObservable) {
        apiService().getUseInfo(userId, userType)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(rxObservable);
    }
}
