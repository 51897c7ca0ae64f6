/*
 * Runs the account calls login, register and getCode. Each takes the phone number as a string and
 * subscribes the caller's untyped observer to the service reply.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MRegisterImpl extends BaseModel {
    public void login(String phone, String password, String registration_id,String source, RxObservable observable) {
        // Arguments go through in the order phone, password, registration_id, source. All are
        // strings, so a swap still compiles.
        apiService()
                .login(phone,password,registration_id,source)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void register(String phone, String password, String source, RxObservable observable) {
        // Unlike login, register sends no registration_id.
        apiService()
                .register(phone,password,source)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
    public void getCode(String phone,RxObservable observable) {
        apiService()
                .getCode(phone)
                .compose(RxTransformer.switchSchedulers(this))
                .subscribe(observable);
    }
}
