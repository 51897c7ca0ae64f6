/*
 * Submits changed shop details as a string map to alterShopDetails and delivers the reply as a
 * Gson JsonObject to the caller's observer.
 */
package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

import java.util.Map;

public class MServantManagerImpl extends BaseModel {

    public void alterShopDetails(Map<String, String> params, RxObservable<JsonObject> observable){
        apiService().alterShopDetails(params).compose(RxTransformer.<JsonObject>switchSchedulers(this)).subscribe(observable);
    }
}
