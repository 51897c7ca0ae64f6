package com.dralero.ds_shop.mvp.model;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BaseModel;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;
import com.dralero.ds_shop.utils.rxhelper.RxTransformer;

public class MServantLogDetailsImpl extends BaseModel {
    /**
     * id comes before uid; both are int, so a swap still compiles.
     */
    public void circleDetails(int id , int uid, RxObservable<JsonObject> observable) {
        apiService()
                .circleDelete(id ,uid)
                .compose(RxTransformer.<JsonObject>switchSchedulers(this))
                .subscribe(observable);
    }

}
