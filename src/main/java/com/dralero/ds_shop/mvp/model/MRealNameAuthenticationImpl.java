/*
 * Submits an applyFwz request with an OkHttp RequestBody that the caller builds and hands the
 * untyped reply to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import okhttp3.RequestBody;

public class MRealNameAuthenticationImpl extends BaseModel {

    public void applyFwz(RequestBody body, RxObservable observable) {
        apiService().applyFwz(body).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }

}
