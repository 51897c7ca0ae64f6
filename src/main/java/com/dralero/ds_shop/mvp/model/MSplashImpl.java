/*
 * Requests user information for a user id and session id through the service's getUseInfo and
 * passes the reply to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MSplashImpl extends BaseModel {

    public void getUserInfo(int user_id, int session_id, RxObservable observable) {
        apiService().getUseInfo(user_id,session_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
