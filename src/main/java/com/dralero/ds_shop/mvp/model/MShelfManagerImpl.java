/*
 * Fetches the getHjList listing for one user id, passed as a string, and hands the untyped reply
 * to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MShelfManagerImpl extends BaseModel {

    public void getHjList(String user_id, RxObservable observable) {
        apiService().getHjList(user_id).compose(RxTransformer.switchSchedulers(this)).subscribe(observable);
    }
}
